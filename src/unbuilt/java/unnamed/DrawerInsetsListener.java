/*
 * Applies window insets to a DrawerLayout: it stores them on the layout and draws a status bar
 * background only when the top system inset is positive. It then asks for a new layout and returns
 * the insets with system window insets consumed.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {

    public DrawerInsetsListener() {
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        boolean drawStatusBarBackground;
        // The listener must be set on a DrawerLayout, or this cast throws.
        DrawerLayout drawerLayout = (DrawerLayout) view;
        if (windowInsets.getSystemWindowInsetTop() > 0) {
            drawStatusBarBackground = true;
        } else {
            drawStatusBarBackground = false;
        }
        drawerLayout.mLastInsets = windowInsets;
        drawerLayout.mDrawStatusBarBackground = drawStatusBarBackground;
        // Drawing stays enabled when either the status bar background or a view background needs
        // painting; with neither, the layout skips its own onDraw.
        drawerLayout.setWillNotDraw(!drawStatusBarBackground && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return windowInsets.consumeSystemWindowInsets();
    }
}
