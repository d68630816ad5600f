package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kk.document.DocChildListHiddenActivity;
import kk.document.DocsListActivity;
import kk.imagelocker.ImageChildListHiddenActivity;
import kk.imagelocker.ImageCropActivity;
import kk.imagelocker.ImageViewerActivity;
import kk.settings.ThemeSettingsActivity;

/**
 * Shared callback; {@link #kind} selects the action that {@link #b()} runs on the two captured values.
 */
public final class Callback2 implements mz0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public Callback2(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Removes this request from the shared map under the vh2.b lock. Only when the last request
     * leaves is the shared network callback unregistered and the cached vh2 fields reset, so other
     * requests keep getting updates.
     */
    private final Object unregisterNetworkCallback() {
        ContinuationHandler request = (ContinuationHandler) this.first;
        ConnectivityManager manager = (ConnectivityManager) this.second;
        synchronized (vh2.b) {
            Map callbacks = vh2.c;
            callbacks.remove(request);
            if (callbacks.isEmpty()) {
                ph1.g().a(lb3.a, "NetworkRequestConstraintController unregister shared callback");
                manager.unregisterNetworkCallback(vh2.a);
                vh2.f = null;
                vh2.d = null;
                vh2.e = false;
            }
        }
        return l03.a;
    }

    /**
     * Runs the action picked by kind. If the captured values don't match the kind, the cast throws
     * ClassCastException.
     */
    @Override
    public final Object b() {
        int type = this.kind;
        boolean supported = true;

        switch (type) {
            case 0: {
                final Dispatcher dispatcher = (Dispatcher) this.first;
                final Event request = (Event) this.second;
                dispatcher.dispatch(request);
                return l03.a;
            }
        }
    }
}
