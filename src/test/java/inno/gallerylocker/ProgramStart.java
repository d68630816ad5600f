/*
 * The loop stops when a screen starts nothing or after 20 screens, resolving each intent through
 * the package manager to the activity class it names.
 */
package inno.gallerylocker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as its host (README: mvn -Pstart test). Robolectric
 * creates the Application from the manifest; this launches the launcher activity, then each
 * activity that a screen starts, prints each screen's class as it opens and writes a PNG of it to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        // The mkdirs result is ignored, so a rerun writes into the existing directory.
        screens.mkdirs();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cap of 20 ends the walk even if screens keep starting one another.
        for (int n = 1; next != null && n <= 20; n++) {
            // the launcher entry is an activity-alias: its target is the screen
            android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo;
            // An activity-alias carries targetActivity, while a plain activity has it null and is
            // named by info.name.
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            // asSubclass throws if the resolved class is not an Activity, ending the run with that
            // name.
            Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Posted work runs before the capture, so the picture shows the settled screen.
            ShadowLooper.idleMainLooper();
            System.out.println("screen " + n + ": " + screen.getName());
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size after setup; createBitmap throws if either
            // size is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The screen number comes first in the name, as in 1-SplashScreen.png, so the files
            // sort in the order the screens opened.
            try (FileOutputStream out = new FileOutputStream(new File(screens, n + "-" + screen.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Null when the screen started nothing, which ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }
}
