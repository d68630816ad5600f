/*
 * Runs the worker under workerJob, maps its outcome or failure to a Resolution, and applies that
 * outcome in a database transaction.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

suspend fun WorkRunner.runWorkerTask(): Any {
    val resolution: Resolution = try {
        withContext(workerJob) { runWorker() }
    } catch (e: WorkStoppedException) {
        ResetStatusResolution(e.reason)
    } catch (e: CancellationException) {
        FailedResolution()
    } catch (e: Throwable) {
        WorkLogger.get().error(WORK_RUNNER_TAG, "Unexpected error in WorkerWrapper", e)
        FailedResolution()
    }
    // Apply the outcome inside a single database transaction
    return workDatabase.runInTransaction(TransactionTask(resolution, 6, this))
}
