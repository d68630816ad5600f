/*
 * Runs one of eight suspend steps for LoginActivity, picked by switchId at construction. Blocking
 * work goes to Dispatchers.IO, and view and activity changes follow once withContext returns. The
 * steps share and change state held on the activity: loginData, resetPending, resetStarted,
 * attemptTracker, the theme views and the buttons. Step 3 first runs step 2 on IO, so
 * attemptTracker is loaded before its canAttempt check. Step 0 relaunches the screen with a
 * reset_request extra, and step 2 reads that extra to mark resetPending instead of prompting about
 * old files.
 */
package unnamed

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import kk.lock.LoginActivity
import kk.lock.PasswordAttemptActivity
import unnamed.AppHelpers.getPreferences
import unnamed.AppHelpers.launchActivity
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.util.Date

// Suspend steps run for the login screen; switchId selects the step.
class LockScreenTask(private val switchId: Int, private val activity: LoginActivity) {
    
    /**
     * Maps switchId 0 to 6 onto its step; any other value, negatives included, runs runTask7.
     */
    suspend operator fun invoke() {
        when (switchId) {
            0 -> runTask0()
            1 -> runTask1()
            2 -> runTask2()
            3 -> runTask3()
            4 -> runTask4()
            5 -> runTask5()
            6 -> runTask6()
            else -> runTask7()
        }
    }
    
    /**
     * Prepares the reset on IO and waits 500 ms. It then relaunches LoginActivity with
     * reset_request set to true and finishes this instance.
     */
    private suspend fun runTask0() {
        withContext(Dispatchers.IO) { 
            ResetPrepareTask(activity, 10)()
        }
        delay(500.milliseconds)
        val intent = Intent(activity, LoginActivity::class.java).apply { 
            // CLEAR_TASK together with NEW_TASK empties the current task, so the relaunched login
            // screen is its only activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("reset_request", true)
        }
        activity.startActivity(intent)
        activity.finish()
    }
    
    /**
     * An empty path from OldDataTask leaves the activity untouched; a non-empty one is stored as
     * loginData and flags a pending reset.
     */
    private suspend fun runTask1() {
        val oldFilesPath = withContext(Dispatchers.IO) { 
            OldDataTask(activity, 2)()
        } as String
        if (oldFilesPath.isNotEmpty()) {
            if (DebugFlags.enabled) {
                // Frame 3 of the current stack names the class used for the log tag, cut to the
                // part after the last dot, so "a.b.Foo" becomes "Foo".
                val className = Thread.currentThread().stackTrace[3].className
                Log.i(
                    className.substring(className.lastIndexOf(".") + 1),
                    "@@@@@@@@@@@@ " + "data found resetting old files"
                )
            }
            activity.resetPending = true
            activity.loginData = oldFilesPath
            activity.refreshState()
        }
    }
    
    private suspend fun runTask2() {
        activity.loginData = FileLockerUtils.readLoginInfo(activity)
        // If any one of the four tables exists, the old-data check is skipped and only the attempt
        // tracker is loaded.
        if (FileLockerUtils.tableExists(activity, "logininfo") ||
            FileLockerUtils.tableExists(activity, "lockedfiles") ||
            FileLockerUtils.tableExists(activity, "trashtable") ||
            FileLockerUtils.tableExists(activity, "documenttable")) {
            activity.attemptTracker = PasswordAttemptTracker.load(activity)
            activity.attemptTracker.logState()
            return
        }
        val checkOldFiles = withContext(Dispatchers.IO) { 
            OldDataTask(activity, 1)()
        } as Boolean
        if (checkOldFiles) {
            // A relaunch from runTask0 carries reset_request, so it marks the reset as pending
            // instead of asking about old files again.
            if (!activity.intent.getBooleanExtra("reset_request", false)) {
                if (DebugFlags.enabled) {
                    val className = Thread.currentThread().stackTrace[3].className
                    Log.i(
                        className.substring(className.lastIndexOf(".") + 1),
                        "@@@@@@@@@@@@ " + "Try to check old files"
                    )
                }
                activity.checkOldFiles(RetryRunnable(activity, 1))
            } else activity.resetPending = true
        }
        activity.attemptTracker = PasswordAttemptTracker.load(activity)
        activity.attemptTracker.logState()
    }
    
    private suspend fun runTask3() {
        withContext(Dispatchers.IO) { 
            LockScreenTask(2, activity)()
        }
        // The tracker was just loaded by step 2. When no attempt is allowed, the attempt screen
        // opens and the login screen finishes before any theme work.
        if (!activity.attemptTracker.canAttempt()) {
            launchActivity(activity, PasswordAttemptActivity::class.java)
            activity.finish()
            return
        }
        // A type of 1 shows the image at the stored path. Otherwise a stored resource id is shown
        // only if ThemeSettings lists it. A default of -1 counts as unset, and both theme views
        // are hidden.
        if (getPreferences(activity).getInt("lock_screen_theme_type", -1) == 1) {
            activity.binding.themeImage.setVisibility(View.VISIBLE)
            activity.binding.themeOverlay.setVisibility(View.VISIBLE)
            FileLockerUtils.loadImageWithPlaceholder(
                activity, 
                getPreferences(activity).getString("lock_screen_theme_path", "") ?: "", 
                activity.binding.themeImage, 
                -1, 
                null, 
                null)
        } else if (getPreferences(activity).getInt("lock_screen_theme_resource_id", -1) != -1) {
            if (ThemeSettings.themeResourceIds.contains(
                getPreferences(activity).getInt("lock_screen_theme_resource_id", -1))) {
                activity.binding.themeImage.setVisibility(View.VISIBLE)
                activity.binding.themeOverlay.setVisibility(View.VISIBLE)
                FileLockerUtils.loadResourceImage(
                    activity, 
                    getPreferences(activity).getInt("lock_screen_theme_resource_id", -1), 
                    activity.binding.themeImage
                )
            } else {
                activity.binding.themeImage.setVisibility(View.GONE)
                activity.binding.themeOverlay.setVisibility(View.GONE)
            }
        } else {
            activity.binding.themeImage.setVisibility(View.GONE)
            activity.binding.themeOverlay.setVisibility(View.GONE)
        }
        activity.refreshState()
    }
    
    private suspend fun runTask4() {
        // Runs only when finger_lock is on. A non-empty result shows the dialog on the main thread
        // in the activity's lifecycleScope.
        if (!getPreferences(activity).getBoolean("finger_lock", false)) return
        val bioAuth = withContext(Dispatchers.IO) { 
            LoginBackgroundTask(activity, 2)()
        } as String
        if (bioAuth.isNotEmpty()) {
            val alertDialog = AlertDialogBuilder(activity)
            alertDialog.callback = LoginActionCallback(activity, 3)
            activity.lifecycleScope.launch(Dispatchers.Main) { 
                DialogShowTask(alertDialog, 2)()
            }
        }
    }
    
    private suspend fun runTask5() {
        // resetStarted is set and loginData is read before the IO work. The date uses the default
        // locale's date-time format.
        activity.resetStarted = true
        val loginData = activity.loginData
        val date = DateFormat.getDateTimeInstance().format(Date())
        withContext(Dispatchers.IO) { 
            ResetRecordTask(activity, loginData, date, 2)()
        }
        val callback = RetryRunnable(activity, 5)
        // The callback runs in a new scope built on its own Job, not in the activity's
        // lifecycleScope.
        val scope = CoroutineScope(Job())
        scope.launch(Dispatchers.Main) { 
            ThemeLockLoginCallback(activity, callback, 25)()
        }
    }
    private suspend fun runTask6() {
        withContext(Dispatchers.IO) { 
            LoginBackgroundTask(activity, 3)()
        }
        // Proceeds only after the background task on IO has finished.
        activity.proceed(true, true)
    }
    private suspend fun runTask7() {
        // The buttons are enabled again after a 500 ms pause.
        delay(500.milliseconds)
        activity.buttons.forEach { it.isEnabled = true }
    }
}
