/*
 * Packs one of several small actions into a Function0 so it can be passed around and run later.
 * The constructor stores a kind code and two untyped values, and invoke casts those values to the
 * types that kind needs before acting. Most kinds release something: a shared network callback, a
 * camera availability callback or a registered listener. Kind 13 checks stream use cases instead,
 * and kinds 0, 5 and 7 dispatch an event, run a provisioning step or update a view.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared callback; {@link #kind} selects the action that {@link #invoke()} runs on the two captured values.
 */
public final class Callback2 implements Function0<Object> {
    /**
     * kind is fixed at construction, so an instance always runs the same action. first and second
     * hold whatever that action needs and are cast only in invoke.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The argument order is first, kind, second, which is not the field order.
     */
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
            // The removal and the empty check sit in one block under vh2.b, so no other code
            // holding that lock can change the map between them.
            callbacks.remove(request);
            if (callbacks.isEmpty()) {
                ph1.g().a(lb3.a, "NetworkRequestConstraintController unregister shared callback");
                manager.unregisterNetworkCallback(vh2.a);
                // The cached fields are reset only together with the unregister, so they stay in
                // place as long as any request remains in the map.
                vh2.f = null;
                vh2.d = null;
                vh2.e = false;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs the action picked by kind. If the captured values don't match the kind, the cast throws
     * ClassCastException.
     */
    @Override
    public final Object invoke() {
        // supported starts true and is read only by case 13.
        boolean supported = true;

        switch (this.kind) {
            case 13: {
                final uq2 info = (uq2) this.first;
                final List list = (List) this.second;
                final qh streamKey = do2.a;
                final iu characteristics = info.a;
                characteristics.getClass();
                // Stream use cases are only queried on API 33 and up. Lower levels, a null array
                // and an empty array all fall through to false.
                if (Build.VERSION.SDK_INT >= 33) {
                    final CameraCharacteristics.Key key = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES;
                    key.getClass();
                    final long[] useCases = (long[]) ((qq) characteristics).c(key);
                    if (useCases != null && useCases.length != 0) {
                        // The device's use cases go into a set, so each list entry takes a single
                        // lookup. Example: a device reporting 1 and 2 gives true for entries using
                        // 1 and 2, and false for entries using 1 and 3.
                        final HashSet set = new HashSet<Long>();
                        for (final long l : useCases) {
                            set.add(l);
                        }
                        final Iterator iterator = list.iterator();
                        // Returns true only when every entry's use case is in the device set. The
                        // first missing one ends the loop and reaches the false return. An empty
                        // list returns true as long as the device reports at least one use case.
                        do {
                            if (!iterator.hasNext()) {
                                return supported;
                            }
                        } while (set.contains(((zq2) iterator.next()).c.X));
                    }
                }
                supported = false;
                return supported;
            }
            case 12: {
                // Case 12 returns whatever unregisterNetworkCallback returns, which is always
                // Unit.
                return this.unregisterNetworkCallback();
            }
            case 7: {
                final DocsListActivity activity = (DocsListActivity) this.first;
                final hn flag = (hn) this.second;
                final DocsBinding binding = activity.binding;
                // If binding is null, Intrinsics.throwUninitializedPropertyAccessException is called with "binding" and the case then throws.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.emptyView.setVisibility(View.INVISIBLE);
                // flag.X is set only after the empty view is hidden, and never when binding is
                // uninitialized, because that path throws first.
                flag.X = true;
                return Unit.INSTANCE;
            }
            case 5: {
                final wb3 session = (wb3) this.first;
                final UUID id = (UUID) this.second;
                final mb2 provision = session.c;
                provision.getClass();
                // provision.l() runs in the finally block even if fq4.c throws. provision.o() runs
                // only when fq4.c returns normally. xd2.b is reached only when the whole block
                // completed without an exception.
                provision.b();
                try {
                    final String idString = id.toString();
                    idString.getClass();
                    fq4.c(session, idString);
                    provision.o();
                }
                finally {
                    provision.l();
                }
                xd2.b(session.b, session.c, session.e);
                return Unit.INSTANCE;
            }
            case 4: {
                final CameraManager cameraManager = (CameraManager) this.first;
                final rq callback = (rq) this.second;
                // Cases 4, 3 and 2 each unregister a camera availability callback.
                cameraManager.unregisterAvailabilityCallback(callback);
                return Unit.INSTANCE;
            }
            case 3: {
                final tq holder = (tq) this.first;
                final rq callback = (rq) this.second;
                // Case 3 reaches the manager through holder.Z instead of holding it directly.
                holder.Z.unregisterAvailabilityCallback(callback);
                return Unit.INSTANCE;
            }
            case 2: {
                final CameraManager cameraManager = (CameraManager) this.first;
                final xp availabilityCallback = (xp) this.second;
                cameraManager.unregisterAvailabilityCallback(availabilityCallback);
                return Unit.INSTANCE;
            }
            case 1: {
                final mk registry = (mk) this.first;
                final lk listener = (lk) this.second;
                final o70 holder = registry.a;
                holder.getClass();
                synchronized (holder.c) {
                    // Runs under the holder.c lock. holder.d() is called only when this removal
                    // actually emptied the set, so an unknown or already removed listener never
                    // triggers it.
                    if (holder.d.remove(listener) && holder.d.isEmpty()) {
                        holder.d();
                    }
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final Dispatcher dispatcher = (Dispatcher) this.first;
                final Event request = (Event) this.second;
                // The dispatcher gets the captured event as it is, and any exception from dispatch
                // propagates to the caller of invoke.
                dispatcher.dispatch(request);
                return Unit.INSTANCE;
            }
        }
    }
}
