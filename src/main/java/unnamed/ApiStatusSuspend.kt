package unnamed

import kk.lock.PasswordChangeActivity

object ApiStatusSuspend {

    suspend fun stepBlock20(it: PasswordChangeActivity) {
        LockHelper.prepare(it)

    }
}
