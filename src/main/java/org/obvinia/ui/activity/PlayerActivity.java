/*
 * Plays one media source full screen through ExoPlayerService. onCreate forces the fullscreen
 * window flags, applies the stored language, binds the layout, reads the SOURCE extra and obtains
 * the service instance. The player is set up on each resume, reset on pause and released on
 * destroy, so its lifetime follows the activity's lifecycle.
 */
package org.obvinia.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import org.obvinia.G;
import org.obvinia.R;
import org.obvinia.databinding.ActivityPlayerBinding;
import org.obvinia.services.ExoPlayerService;

public class PlayerActivity extends AppCompatActivity {

    private static final String KEY_SOURCE = "SOURCE";
    private ActivityPlayerBinding activityPlayerBinding;
    private ExoPlayerService exoPlayerService;

    String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The flags are changed only when FLAG_FULLSCREEN is not already set on the window.
            if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            G g = new G(this);
            g.SetApplicationLanguage(g.GetCurrentLanguage().UniqueSeoCode);
            activityPlayerBinding = DataBindingUtil.setContentView(this, R.layout.activity_player);

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey(KEY_SOURCE))
                    source = bundle.getString(KEY_SOURCE);
            }
            exoPlayerService = ExoPlayerService.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no SOURCE extra was given or onCreate failed before getting the service;
     * the binding's exoPlayerView is handed to init.
     */
    private void initializePlayer() {
        try {
            if (source != null) {
                if (exoPlayerService != null) {
                    exoPlayerService.init(this, activityPlayerBinding.exoPlayerView, source);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is built on every resume, since a pause resets it (at its saved position).
        initializePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayerService != null)
            exoPlayerService.reset();
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy.
        if (exoPlayerService != null)
            exoPlayerService.release();
        super.onDestroy();
    }

}
