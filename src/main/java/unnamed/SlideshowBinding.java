package unnamed;

import android.view.View;

/** The slideshow's bars, shown while it is paused: i0 the top toolbar, Y the bottom bar with play and interval. */
public final class SlideshowBinding {
    public final View i0, Y;

    public SlideshowBinding(View i0, View Y) {
        this.i0 = i0;
        this.Y = Y;
    }
}
