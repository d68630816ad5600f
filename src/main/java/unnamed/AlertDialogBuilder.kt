/*
 * Small classes of the login screen's fingerprint and PIN flow. DialogShowTask calls
 * AlertDialogBuilder.show from a suspend context. LoginActionCallback starts LockScreenTask step 6
 * in the activity's lifecycle scope. LoginBackgroundTask either reads the login record or resets
 * the wrong-attempt count.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import inno.gallerylocker.R
import kk.lock.LoginActivity
import kotlinx.coroutines.launch

/**
 * The fingerprint prompt of the login screen (pref finger_lock). The sensor is a device: here the
 * prompt only offers Cancel; callback is what a recognised finger runs.
 */
class AlertDialogBuilder(private val activity: LoginActivity) {
    /**
     * Starts null and is not read by show; whoever sets it decides what it runs.
     */
    @JvmField var callback: LoginActionCallback? = null

    fun show() {
        // A null listener on the negative button means Cancel just closes the dialog.
        MaterialAlertDialogBuilder(activity).setTitle(R.string.fingerprint)
            .setMessage(R.string.touch_the_fingerprint_sensor)
            .setNegativeButton(R.string.cancel, null).show()
    }
}

/** Kind 2 shows the prompt. */
class DialogShowTask(private val dialog: AlertDialogBuilder, private val kind: Int) {
    suspend operator fun invoke() = dialog.show()
}

/** Kind 3: a recognised finger logs in as the right PIN does (step 6). */
class LoginActionCallback(private val activity: LoginActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any {
        // Launched, not awaited, so invoke returns Unit at once while the step runs later in the
        // lifecycle scope.
        activity.lifecycleScope.launch { LockScreenTask(6, activity)() }
        return Unit
    }
}

/** Kind 2: the login record a finger stands for; kind 3 (right PIN) clears the count of wrong attempts. */
class LoginBackgroundTask(private val activity: LoginActivity, private val kind: Int) {
    suspend operator fun invoke(): Any {
        // Only kind 2 reads the record; every other value, not just 3, resets the count.
        if (kind == 2) return FileLockerUtils.readLoginInfo(activity)
        activity.attemptTracker.attemptCount = 0
        // The zero is set in memory and passed to save straight away.
        activity.attemptTracker.save(activity)
        return Unit
    }
}
