package unnamed;

import java.util.ArrayList;

/** The lock-screen backgrounds the app ships: their drawable ids (the theme settings add them). */
public final class ThemeSettings {
    public static final ArrayList<Integer> themeResourceIds = new ArrayList<>();
}
