/*
 * Checks an entered pattern against a stored SHA-1 hash, applies the chosen lock screen
 * background, and counts failed attempts. Each function takes the PatternActivity and reads its
 * binding, its attemptTracker and shared preferences, moving disk work onto Dispatchers.IO with
 * withContext. recordIntruderAttempt works on the same tracker that refreshLockScreenTheme loads.
 * A failed attempt can hand control to PasswordAttemptActivity, and past a preference-set count it
 * captures one intruder photo and raises the unseen-photo counter.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.andrognito.patternlockview.PatternLockView
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kk.lock.PasswordAttemptActivity
import kk.lock.PatternActivity
import unnamed.AppHelpers.getPreferences
import unnamed.AppHelpers.launchActivity

/**
 * Debug log likhta hai, tag calling class ke naam se banta hai.
 * Inline hai taaki stack trace mein caller ki position same rahe.
 */
private inline fun logDebug(message: String) {
    if (DebugFlags.enabled) {
        // The tag is the simple class name of stack frame 3, so a frame in kk.lock.PatternActivity
        // logs under "PatternActivity".
        val className = Thread.currentThread().stackTrace[3].className
        Log.i(className.substringAfterLast("."), "@@@@@@@@@@@@ " + message)
    }
}

/**
 * Pattern hash verify karta hai, success par naya pattern save karta hai.
 * Agar pattern galat hai to PatternActivity.showWrongPattern() call hoti hai.
 */
suspend fun checkOldPattern(activity: PatternActivity) {
    logDebug("Old pattern detected")
    // The stored hash is read on the IO dispatcher, while the entered pattern is read from the
    // view on the calling thread.
    val savedPattern = withContext(Dispatchers.IO) { activity.savedPattern }
    val pattern = (activity.binding.patternLockView as PatternLockView).pattern
    // Har dot ko ek byte (row * 3 + column) mein badal kar SHA-1 hex banta hai
    val patternText = String(ByteArray(pattern.size) { (pattern[it].row * 3 + pattern[it].column).toByte() })
    // Each digest byte becomes two lowercase hex digits, so the 20-byte SHA-1 gives a 40-character
    // string that is compared as text with savedPattern; for example, dots at (0,0) then (1,2)
    // give the bytes 0 and 5 before hashing.
    val enteredHash = MessageDigest.getInstance("SHA-1")
        .digest(patternText.toByteArray())
        .joinToString("") { "%02x".format(it) }
    if (savedPattern != enteredHash) {
        logDebug("failed")
        activity.showWrongPattern()
    } else {
        logDebug("success")
        val patternLockView = activity.binding.patternLockView as PatternLockView
        // On a match, the same pattern is converted again with the view's asString and handed to
        // SuspendingJob on IO, and onPatternAccepted runs only after that job returns.
        val newPatternText = patternLockView.asString(patternLockView.pattern)
        withContext(Dispatchers.IO, SuspendingJob(activity, newPatternText, null, 15) as suspend CoroutineScope.() -> Any?)
        logDebug("New pattern updated")
        activity.onPatternAccepted()
    }
}

suspend fun refreshLockScreenTheme(activity: PatternActivity) {
    // attemptTracker is loaded off the main thread before canAttempt reads it; if attempts are not
    // allowed, the blocker screen opens and this activity finishes.
    withContext(Dispatchers.IO) { activity.loadAttemptTracker() }
    // Check if we still have the right to be here
    if (!activity.attemptTracker.canAttempt()) {
        launchActivity(activity, PasswordAttemptActivity::class.java)
        activity.finish()
    }

    // 1. Check if custom storage file theme
    if (getPreferences(activity).getInt("lock_screen_theme_type", -1) == 1) {
        (activity.binding.backgroundImg as View).visibility = View.VISIBLE
        (activity.binding.imageviewOverlay as View).visibility = View.VISIBLE
        FileLockerUtils.loadImageWithPlaceholder(
            activity,
            getPreferences(activity).getString("lock_screen_theme_path", "") ?: "",
            activity.binding.backgroundImg as ImageView,
            -1,
            null,
            null
        )
    }
    // 2. Check if bundled resource theme
    else if (getPreferences(activity).getInt("lock_screen_theme_resource_id", -1) != -1) {
        // A saved id that is not in ThemeSettings.themeResourceIds is treated like no theme, and
        // both background views are hidden.
        val isValidTheme = ThemeSettings.themeResourceIds.contains(getPreferences(activity).getInt("lock_screen_theme_resource_id", -1))
        if (isValidTheme) {
            (activity.binding.backgroundImg as View).visibility = View.VISIBLE
            (activity.binding.imageviewOverlay as View).visibility = View.VISIBLE
            FileLockerUtils.loadResourceImage(
                activity,
                getPreferences(activity).getInt("lock_screen_theme_resource_id", -1),
                activity.binding.backgroundImg as ImageView
            )
        } else {
            (activity.binding.backgroundImg as View).visibility = View.GONE
            (activity.binding.imageviewOverlay as View).visibility = View.GONE
        }
    }
    // 3. No theme
    else {
        (activity.binding.backgroundImg as View).visibility = View.GONE
        (activity.binding.imageviewOverlay as View).visibility = View.GONE
    }
}

/**
 * Login fail hone par attempt count badhata hai, lockout check karta hai,
 * aur set limit se zyada fail par intruder photo capture karta hai.
 */
suspend fun recordIntruderAttempt(activity: PatternActivity) {
    val attemptTracker = activity.attemptTracker
    // Both counters rise before recordFailure, so this failure is included; when recordFailure
    // returns false, the tracker is saved on IO before the blocker screen opens.
    attemptTracker.attemptCount++
    attemptTracker.totalAttempts++
    if (!attemptTracker.recordFailure()) {
        withContext(Dispatchers.IO) { attemptTracker.save(activity) }
        // Show blocker
        activity.startActivity(Intent(activity, PasswordAttemptActivity::class.java))
        activity.finish()
    }

    activity.attemptTracker.logState()

    // Capture needs the NORMAL level, the selfie preference enabled, camera permission, no photo
    // yet from this activity, and attemptCount above intruder_noof_times plus one; with the
    // setting at 2, the fourth failure triggers it.
    val shouldCapture = activity.attemptTracker.level == LockoutLevel.NORMAL
            && activity.attemptTracker.attemptCount > (getPreferences(activity).getInt("intruder_noof_times", 0) + 1)
            && !activity.intruderCaptured
            && getPreferences(activity).getBoolean("intruder_selfie", true)
            && FileLockerUtils.hasCameraPermission(activity)
    if (shouldCapture) {
        // The millisecond timestamp keeps each photo's file name distinct.
        val path = "${StorageHelper.instance.getInternalPath(activity)}/.innogallerylocker/intruder/intruder" + System.currentTimeMillis() + ".jpg"
        IntruderPhotoTask(activity, path).capture()
        // intruderCaptured limits this activity to one photo, and the unseen count grows by one.
        activity.intruderCaptured = true
        saveIntruderCount(activity, getPreferences(activity).getInt("new_intruder_count", 0) + 1)
    }
}

/** Counts the intruder pictures not seen yet; the main screen's intruder alert reads it. */
fun saveIntruderCount(context: Context, count: Int) {
    // apply writes the value in the background and replaces the old count, so callers pass the new
    // total.
    getPreferences(context).edit().putInt("new_intruder_count", count).apply()
}
