/*
 * Holds the slideshow's two bar views, set once in the constructor and never replaced.
 */
package unnamed;

import android.view.View;

/** The slideshow's bars, shown while it is paused: the top toolbar, and the bottom bar with play and interval. */
public final class SlideshowBinding {
    public final View toolbar, bottomBar;

    public SlideshowBinding(View toolbar, View bottomBar) {
        this.toolbar = toolbar;
        this.bottomBar = bottomBar;
    }
}
