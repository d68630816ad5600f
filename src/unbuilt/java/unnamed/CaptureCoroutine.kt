/*
 * Moves capture requests between a CaptureRequestQueue and its current camera, with kind choosing
 * the step. Kind 0 takes one request and either submits it to the queue's current camera or,
 * failing that, appends it to pendingRequests. Kind 1 waits for the current camera to be active
 * and submits every queued request to it. Each submission gets a SubmitCompletionHandler on its
 * deferred result. Both kinds touch pendingRequests only while holding the queue's mutex, so a
 * request queued by kind 0 is sent once a later kind 1 call finds an active camera.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.util.Log
import java.io.File
import kk.dialogs.LoadingDialog
import kk.settings.ThemeSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class CaptureCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) {

    /**
     * Builds kind 1, which drains the pending queue into the current camera.
     */
    constructor(
        control: CaptureRequestQueue
    ) : this(control, null, null, 1)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Kind 0 expects first, second and third to be the queue, the camera and the
                // request.
                val control = first as CaptureRequestQueue
                val task = second as CaptureCamera
                val request = third as PendingCapture
                var retry = true
                // Example: when currentCamera is the same object as task, the request is queued
                // rather than sent back to that camera.
                val camera = control.currentCamera
                // Submit right away when another camera is available, otherwise queue the request
                if (camera != null && task != camera) {
                    val deferred = CaptureRequestQueue.submit(control, request, camera)
                    deferred.invokeOnCompletion(SubmitCompletionHandler(control, deferred, request, camera))
                    retry = false
                }
                // Once submitted, the request is not queued as well.
                if (!retry) {
                    return
                }
                // Added under the mutex so it cannot interleave with the drain in kind 1.
                control.mutex.withLock {
                    control.pendingRequests.add(request)
                }
                if (LogChecks.isLoggable("CXCP")) {
                    Log.d("CXCP", "StillCaptureRequestControl: failed to submit $request, will be retried with a future UseCaseCamera")
                }
            }
            1 -> {
                val control = first as CaptureRequestQueue
                // Without a camera, or one that never becomes active, the queued requests stay for
                // a later call.
                val camera = control.currentCamera ?: return
                // awaitActive runs before the mutex is taken, so kind 0 can still queue requests
                // while this call waits.
                if (!camera.awaitActive()) {
                    return
                }
                // The mutex stays held for the whole drain, so a request that kind 0 adds
                // meanwhile waits for the lock and is picked up by a later kind 1 call.
                control.mutex.withLock {
                    while (true) {
                        if (control.pendingRequests.isEmpty()) {
                            break
                        }
                        // A null poll loops back to the isEmpty check. Every drained request goes
                        // to this camera.
                        val request = control.pendingRequests.poll() ?: continue
                        // Requests go out in the order poll returns them.
                        val deferred = CaptureRequestQueue.submit(control, request, camera)
                        deferred.invokeOnCompletion(SubmitCompletionHandler(control, deferred, request, camera))
                    }
                }
            }
        }
    }
}
