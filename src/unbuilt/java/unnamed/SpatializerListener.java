package unnamed;

import android.media.Spatializer;

/**
 * Runs one Runnable whenever spatializer availability or enablement changes, ignoring the new
 * value. type is 0 from the one-argument constructor and 1 from the two-argument one.
 */
public final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {
    public final int type;
    public final Runnable callback;

    public SpatializerListener(Runnable callback) {
        this.type = 0;
        this.callback = callback;
    }

    public SpatializerListener(PurchaseManager purchaseManager, Runnable runnable) {
        this.type = 1;
        this.callback = runnable;
    }

    @Override // android.media.Spatializer.OnSpatializerStateChangedListener
    public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean z) {
        this.callback.run();
    }

    @Override // android.media.Spatializer.OnSpatializerStateChangedListener
    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean z) {
        this.callback.run();
    }
}
