/*
 * Reads storage-related state: the all-files app-op and the stored recovery address.
 */
package unnamed;

import android.content.Context;

/** The stored recovery e-mail address (pref "user_email", set on RecoveryEmailActivity). */
public final class StorageUtils {
    /** Whether the app may reach all files of the storage (the settings' switch shows it). */
    public static boolean hasStorageAccess(Context context) {
        // Checks the op for the app's own uid and package; any mode other than MODE_ALLOWED, the
        // default mode included, counts as no access.
        android.app.AppOpsManager appOps = context.getSystemService(android.app.AppOpsManager.class);
        return appOps.unsafeCheckOpNoThrow("android:manage_external_storage", context.getApplicationInfo().uid, context.getPackageName())
                == android.app.AppOpsManager.MODE_ALLOWED;
    }

    public static String getUserEmail(Context context) {
        // Gives an empty string when no address was saved.
        return AppHelpers.getPreferences(context).getString("user_email", "");
    }
}
