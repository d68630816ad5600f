/*
 * Bridges Glide's request callbacks to the app's own callbacks: both Glide hooks funnel into
 * report with a success flag, and report picks the callback type by mode.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Passes the outcome of a Glide load on: mode 0 to an ImageLoadCallback, mode 1 to a
 * ResultCallback (as Boolean). A null callback is allowed. Glide's own handling always goes on.
 */
public final class CoverLoadListener implements RequestListener<Drawable> {
    public final Object callback;
    public final int mode;

    public CoverLoadListener(Object callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }

    private void report(boolean success) {
        // With no callback the result is dropped; Glide still finishes the load.
        if (callback == null) {
            return;
        }
        // Any mode other than 0 casts to ResultCallback, and the boolean is boxed on the way.
        if (mode == 0) {
            ((ImageLoadCallback) callback).onLoadResult(success);
        } else {
            ((ResultCallback) callback).invokeSuspend(success);
        }
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        report(false);
        // Returning false leaves the failure to Glide, which then shows any error drawable set on
        // the request.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        report(true);
        return false;
    }
}
