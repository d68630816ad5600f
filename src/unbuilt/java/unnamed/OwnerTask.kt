/*
 * Modes 0 and 1 collect the controller's state or event flow into an OwnerTaskHelper, and stay
 * suspended while the collection runs. Any other mode queues one CaptureCallback, but only when a
 * callback holder and a capture handle are both set.
 */
package unnamed

class OwnerTask(private val mode: Int, private val holder: OwnerHolder) {

    suspend fun run() {
        when (mode) {
            0 -> holder.controller.stateFlow.collect(OwnerTaskHelper(holder, 0))
            1 -> holder.controller.eventFlow.collect(OwnerTaskHelper(holder, 1))
            else -> {
                val callback: CaptureCallbackHolder?
                val session: CaptureHandle?
                synchronized(holder.lock) {
                    callback = holder.callbackHolder
                    session = holder.captureHandle
                }
                if (callback != null && session != null) {
                    // Both values were read together under holder.lock, so the pair comes from one
                    // moment, while the submit itself runs outside the lock.
                    callback.queue.submit(CaptureCallback(session, 1, holder))
                }
            }
        }
    }
}
