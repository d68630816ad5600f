package unnamed;

import android.content.Context;

/** The stored recovery e-mail address (pref "user_email", set on RecoveryEmailActivity). */
public final class StorageUtils {
    public static String getUserEmail(Context context) {
        return AppHelpers.getPreferences(context).getString("user_email", "");
    }
}
