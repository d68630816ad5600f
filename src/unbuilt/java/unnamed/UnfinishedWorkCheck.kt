/*
 * Logs why unfinished work couldn't be checked, then waits 30 seconds per attempt, capped at
 * MAX_DELAY_MS, and returns true.
 */
package unnamed

import kotlinx.coroutines.delay

class UnfinishedWorkCheck(private val throwable: Throwable, private val attempt: Long) {
    suspend fun run(): Boolean {
        Logger.get().error(WorkCheckConfig.TAG, "Cannot check for unfinished work", throwable)
        // For example, attempt 3 asks for 90000 ms unless MAX_DELAY_MS is lower.
        delay(minOf(attempt * 30000L, WorkCheckConfig.MAX_DELAY_MS))
        return true
    }
}
