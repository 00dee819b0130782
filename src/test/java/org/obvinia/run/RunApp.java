package org.obvinia.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.TestApp;
import org.obvinia.TestSite;
import org.obvinia.ui.activity.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does, against the stand-in site (README: "Run the app"); not a test,
 * its name keeps it out of `mvn test`. -Dlang=en|fa|ar picks the language button (default en);
 * -Dobvinia.site=URL uses a stand-in already running, else one is started here. Saves the screen
 * it lands on to ${buildDir}/app-<lang>.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        String lang = System.getProperty("lang", "en");
        Mahdi app = TestApp.start();
        System.out.println("Site: " + TestSite.start());

        // The launcher activity from the manifest; tap the language's button (tags "1".."3")
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity language = Robolectric.buildActivity(launcher, launch).setup().get();
        String tag = String.valueOf(Arrays.asList("en", "fa", "ar").indexOf(lang) + 1);
        language.getWindow().getDecorView().findViewWithTag(tag).performClick();

        // MainActivity; answer the storage dialog (Cancel starts the update at once), wait for the first sync
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(language).getNextStartedActivity()).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        G g = new G(app);
        TestSite.await("the first sync", () -> g.GetLastActivityLogId() > 0);
        TestApp.drain();
        // Let the screen's own timers (e.g. Picasso's image batches) run, as on a device
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("buildDir", "target"), "app-" + lang + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
        printTexts(screen);
    }

    private static void printTexts(View view) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
