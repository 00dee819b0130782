/*
 * Lets the user pick a language by tapping a view whose tag is "1", "2" or "3". It stores that id
 * through g.SetLanguageId, then opens MainActivity and finishes itself, so Back does not return
 * here.
 */
package org.obvinia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.obvinia.G;
import org.obvinia.R;

public class LanguageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
    }

    public void showMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void SelectLanguage(View view) {
        int LanguageId = 0;
        G g = new G(this);
        // Any tag other than the three known strings leaves LanguageId at 0, and the second switch
        // maps 0 to id 2.
        switch ((String) view.getTag()) {
            case "1":
                LanguageId = 1;
                break;
            case "2":
                LanguageId = 2;
                break;
            case "3":
                LanguageId = 3;
                break;
        }
        switch (LanguageId) {
            case 1:
                g.SetLanguageId(1);
                break;
            case 2:
                g.SetLanguageId(2);
                break;
            case 3:
                g.SetLanguageId(3);
                break;
            default:
                g.SetLanguageId(2);
                break;
        }
        showMainActivity();
    }
}
