/*
 * Keeps the built-in background ids and writes the chosen login background into three prefs.
 */
package unnamed;

import android.content.Context;

import inno.gallerylocker.R;

import java.util.ArrayList;
import java.util.Arrays;

/** The lock-screen backgrounds the app ships: their drawable ids (the theme settings add them). */
public final class ThemeSettings {
    /**
     * A mutable static list shared by every caller.
     */
    public static final ArrayList<Integer> themeResourceIds = new ArrayList<>(Arrays.asList(R.drawable.lock_bg1, R.drawable.lock_bg2, R.drawable.lock_bg3, R.drawable.lock_bg4));

    /** Saves the login screens' background: a picture path (type 1) or a built-in drawable (type 0). */
    public static void applyTheme(Context context, ThemeType type, int resourceId, String path, int mask) {
        boolean user = type == ThemeType.USER_DEFINED;
        // All three prefs go out in one apply, so type, id and path change together; e.g.
        // user-defined gives 1, -1 and the path, built-in gives 0, the id and an empty path.
        AppHelpers.getPreferences(context).edit().putInt("lock_screen_theme_type", user ? 1 : 0)
                .putInt("lock_screen_theme_resource_id", user ? -1 : resourceId)
                .putString("lock_screen_theme_path", user ? path : "").apply();
    }
}
