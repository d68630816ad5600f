/*
 * Submits one capture request batch, for the post-capture phase in mode 0 and the pre-capture
 * phase otherwise. It waits for every request, then completes the target with null.
 */
package unnamed

class CaptureFlushTask(private val mode: Int, private val target: SinkTarget, private val source: CaptureSource, private val firstOption: Int, private val secondOption: Int) {

    suspend fun run() {
        val phases = listOf(if (mode == 0) CapturePhase.POST_CAPTURE else CapturePhase.PRE_CAPTURE)
        val requests = source.submitRequests(phases, firstOption, secondOption, 1, null)

        ImageNameUtils.awaitAll(requests)
        target.complete(null)
    }
}
