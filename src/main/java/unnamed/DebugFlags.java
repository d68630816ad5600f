/*
 * A global switch for diagnostic output, plus a lookup of the saved SD-card grant.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/** The app's debug switch: log lines and stack traces print only while it is on. */
public final class DebugFlags {
    /**
     * Starts off; log checks it on every call, so a change takes effect at once.
     */
    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            Log.i("GalleryLocker", message);
        }
    }

    /** Whether the user granted the SD card root in the folder picker (prefs "kk"). */
    public static boolean hasSdCardAccess(Context context) {
        // False when the key was never written.
        return AppHelpers.getPreferences(context).getBoolean("storage_test_external_storage_permission", false);
    }
}
