package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Lock-screen themes: the ids of the bundled lock-screen pictures (none bundled yet). */
public final class ThemeSettings {
    public static final List<Integer> themeResourceIds = new ArrayList<>();
}
