/*
 * Returns the root window insets of a view wrapped in cb3, or null when the view has none, as
 * before it is attached.
 */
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
        final cb3 insets = cb3.g(null, rootWindowInsets);
        final za3 impl = insets.a;
        // The impl receives its own insets and the root view before o() runs.
        impl.u(insets);
        final View rootView = view.getRootView();
        impl.d(rootView);
        impl.n(rootView);
        impl.o();
        return insets;
    }
}
