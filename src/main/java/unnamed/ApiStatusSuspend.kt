package unnamed

import kk.lock.PasswordRecoverySendActivity
import kk.lock.RecoveryEmailActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import kotlin.time.Duration.Companion.milliseconds

object ApiStatusSuspend {

    suspend fun stepBlock21(it: PasswordRecoverySendActivity) {
        withContext(Dispatchers.IO, om(it, null, 10) as suspend CoroutineScope.() -> Any?)

        // The result code 1238 is set only after the IO work and a 500 ms pause, just before
        // finishing.
        delay(500.milliseconds)
        it.setResult(1238)
        it.finish()
    }

    suspend fun stepBlock26(it: RecoveryEmailActivity) {
        LockHelper.prepare(it)
        it.updateUi()
    }
}
