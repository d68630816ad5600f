/*
 * Wraps a measurement service behind futures for attribution calls. create returns null unless the
 * device runs API 30 or later and the reported service version is at least 5. Each async method
 * launches a coroutine on the default dispatcher in a new scope and converts it to a FutureResult,
 * so callers get a future without dealing with coroutines.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.InputEvent;

public final class MeasurementManagerCompat {
    public final MeasurementService service;

    public MeasurementManagerCompat(MeasurementService service) {
        this.service = service;
    }

    public static final MeasurementManagerCompat create(Context context) {
        // On API below 30 the version is taken as 0; the same expression is worked out again below
        // to decide.
        Log.d("MeasurementManager", "AdServicesInfo.version=" + (Build.VERSION.SDK_INT >= 30 ? AdServicesVersion.INSTANCE.getVersion() : 0));
        MeasurementService service;
        // Example: a device on API 29 gives 0, and API 30 with version 4 also fails the check, so
        // both return null and callers must handle a missing manager.
        if ((Build.VERSION.SDK_INT >= 30 ? AdServicesVersion.INSTANCE.getVersion() : 0) >= 5) {
            service = new MeasurementService(context);
        } else {
            service = null;
        }
        if (service != null) {
            return new MeasurementManagerCompat(service);
        }
        return null;
    }

    public FutureResult registerWebSource(WebSourceRequest webSourceRequest) {
        throw null;
    }

    public FutureResult registerWebTrigger(WebTriggerRequest webTriggerRequest) {
        throw null;
    }

    public FutureResult getMeasurementApiStatus() {
        return FutureAdapters.toFuture(CoroutineHelpers.async(ScopeFactory.create(CoroutineDispatchers.defaultDispatcher), null, new SuspendContinuation(this, null, 18), 3));
    }

    public FutureResult registerSource(Uri uri) {
        // Throws NullPointerException at once for a null uri, before any coroutine is started.
        uri.getClass();
        return FutureAdapters.toFuture(CoroutineHelpers.async(ScopeFactory.create(CoroutineDispatchers.defaultDispatcher), null, new SuspendTask(this, uri, null, 27), 3));
    }

    public FutureResult registerClickEvent(Uri uri, InputEvent inputEvent) {
        uri.getClass();
        return FutureAdapters.toFuture(CoroutineHelpers.async(ScopeFactory.create(CoroutineDispatchers.defaultDispatcher), null, new ActionCoroutine(this, uri, inputEvent, null, 26), 3));
    }

    public FutureResult deleteRecords(DeletionRequest deletionRequest) {
        throw null;
    }
}
