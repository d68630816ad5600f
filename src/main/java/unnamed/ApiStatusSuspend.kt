package unnamed

import com.andrognito.patternlockview.PatternLockView

import inno.gallerylocker.R

import kk.lock.PasswordRecoverySendActivity
import kk.lock.PatternChangesActivity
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

    suspend fun stepBlock22(it: PatternChangesActivity) {
        val hashNewPattern = withContext(
            Dispatchers.IO, om(it, null, 18) as suspend CoroutineScope.() -> Any?
        )

        // The confirmation must match the first pattern, otherwise start over
        if (hashNewPattern != it.firstPattern) {
            AppHelpers.showToastResource(
                it,
                R.string.pattern_change_not_match
            )
            it.binding
                .patternLockView
                .setViewMode(
                    PatternLockView.PatternViewMode.WRONG
                )
            // Resetting the stage and clearing firstPattern makes the next drawing count as a new
            // first pattern.
            it.stage = PatternStage.CONTINUE
            it.binding.patternLockView.setInStealthMode(false)
            val patternView = it.binding.patternLockView
            patternView.postDelayed(fh(patternView, 19), 400L)
            it.binding.textTitle.text = it.getString(R.string.draw_new_pattern)
            it.firstPattern = ""
            return
        }

        // The pattern is saved only after it matches the first one.
        withContext(Dispatchers.IO, SuspendingJob(it, hashNewPattern, null, 16) as suspend CoroutineScope.() -> Any?)
        AppHelpers.showToast(
            it,
            it.getString(R.string.pattern_saved)
        )

        // The lock type is switched to "pattern_lock" only when the screen was opened with "from"
        // set to "create".
        if (it.intent.hasExtra("from") &&
            it.intent.getStringExtra("from") == "create"
        ) {
            LockPreferences.setLockType(it, "pattern_lock")
        }

        // vv(2, null, 2) ran here on IO: a lambda whose body is nowhere and which is handed no
        // app data; left out.

        it.finish()
    }

    suspend fun stepBlock26(it: RecoveryEmailActivity) {
        LockHelper.prepare(it)
        it.updateUi()
    }
}
