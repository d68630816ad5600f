/*
 * Holds static helpers that start activities for the main screen.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Activity helpers of the main screen. */
public final class ActivityUtils {
    /** Opens the app's page in the store for a rating; the web page when no store app is there. */
    public static void openStorePage(Activity activity) {
        // The store scheme is tried first. If no app handles it, startActivity throws
        // ActivityNotFoundException and the catch opens the same page on the web by package name.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // If no app can open the web page either, this second exception is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
