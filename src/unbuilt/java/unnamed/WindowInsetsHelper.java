package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper
{
    public static cb3 getRootInsets(final View view) {
        final WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }
        final cb3 g = cb3.g(null, rootWindowInsets);
        final za3 a = g.a;
        a.u(g);
        final View rootView = view.getRootView();
        a.d(rootView);
        a.n(rootView);
        a.o();
        return g;
    }
}
