package unnamed;

import android.util.Log;

/** The app's debug switch: log lines and stack traces print only while it is on. */
public final class DebugFlags {
    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            Log.i("GalleryLocker", message);
        }
    }
}
