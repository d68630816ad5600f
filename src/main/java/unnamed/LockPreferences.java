package unnamed;

import android.content.Context;

/** The lock type the login uses, "pin_lock" or "pattern_lock", in the app's preferences. */
public final class LockPreferences {
    public static boolean isLockTypeChecked(Context context) {
        return AppHelpers.getPreferences(context).getBoolean("lock_type_checked", false);
    }

    public static void setLockTypeChecked(Context context, boolean checked) {
        AppHelpers.getPreferences(context).edit().putBoolean("lock_type_checked", checked).apply();
    }

    public static void setLockType(Context context, String type) {
        AppHelpers.getPreferences(context).edit().putString("lock_type", type).apply();
    }

    public static boolean isPatternLock(Context context) {
        return "pattern_lock".equals(AppHelpers.getPreferences(context).getString("lock_type", "pin_lock"));
    }
}
