/*
 * Submits a still capture to the current camera when it is ready and attaches a completion
 * handler. Otherwise the request is queued under a mutex for a future camera.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.sync.withLock

suspend fun CaptureRequestControl.submitStillCapture(
    captureConfigs: ArrayList<*>,
    captureMode: Int,
    flashType: Int,
    resultSignal: CaptureResultSignal
) {
    val request = PendingCaptureRequest(captureConfigs, captureMode, flashType, resultSignal)
    // A single read keeps the ready check and the submission on the same camera instance.
    val camera = useCaseCamera
    if (camera != null && camera.isReady()) {
        val submission = submitRequest(request, checkNotNull(camera))
        submission.invokeOnCompletion(
            RequestCompletionHandler(this, submission, request, checkNotNull(camera))
        )
        return
    }
    // No usable camera yet: queue the request for a later one
    requestsMutex.withLock {
        pendingRequests.add(request)
    }
    // Only logs when debug output is enabled for this tag.
    if (DebugLogger.isDebugEnabled("CXCP")) {
        Log.d(
            "CXCP",
            "StillCaptureRequestControl: useCaseCamera is null, $request will be retried with a future UseCaseCamera"
        )
    }
}
