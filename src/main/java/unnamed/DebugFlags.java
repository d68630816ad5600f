package unnamed;

import android.content.Context;
import android.util.Log;

/** The app's debug switch: log lines and stack traces print only while it is on. */
public final class DebugFlags {
    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            Log.i("GalleryLocker", message);
        }
    }

    /** True once the user granted the SD card's document tree (old screens' request 42). */
    public static boolean hasSdCardAccess(Context context) {
        return AppHelpers.getPreferences(context).getBoolean("storage_test_external_storage_permission", false);
    }
}
