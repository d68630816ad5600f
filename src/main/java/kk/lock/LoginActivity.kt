/*
 * Builds a keypad screen. Digit keys append their index in KEYS to enteredPassword, delete drops
 * the last digit, and OK submits. The keys start disabled, and only refreshState enables them.
 * Each submit disables them again while a step runs. A stored loginData is compared directly with
 * the entry. A match runs step 5 or 6. A mismatch counts the attempt, may open the lockout screen
 * or take an intruder photo, and runs step 7. Before leaving for another screen, the inherited
 * started flag is set to false.
 */
package kk.lock

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import inno.gallerylocker.R
import kk.gallerylock.GalleryMainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppHelpers
import unnamed.BaseActivity
import unnamed.CaptureImageAction
import unnamed.FileLockerUtils
import unnamed.IntruderPhotoTask
import unnamed.LockScreenTask
import unnamed.LockoutLevel
import unnamed.PasswordAttemptTracker
import unnamed.ResultCallback
import unnamed.StorageHelper

/** The views of login_activity the login steps use. */
class LoginActivityBinding(val root: View) {
    val themeImage: AppCompatImageView = root.findViewById(R.id.theme_image)
    val themeOverlay: View = root.findViewById(R.id.theme_overlay)
    val title: TextView = root.findViewById(R.id.login_title)
    val entry: TextView = root.findViewById(R.id.entry)
    val forgotPassword: View = root.findViewById(R.id.forgot_password)
}

/**
 * PIN login. With no login record yet it sets the PIN instead (entered twice, saved by
 * CaptureImageAction's save branch). The steps it runs are LockScreenTask's.
 */
class LoginActivity : BaseActivity() {
    companion object {
        @JvmField var requestCode = 0
        /**
         * Order matters: a digit key's index here is the digit it enters, so key_0 at index 0
         * enters "0". Delete and OK, at 10 and 11, are handled before the digit branch.
         */
        private val KEYS = intArrayOf(R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_delete, R.id.key_ok)
    }

    /**
     * With resetPending set and resetStarted false, a correct PIN runs step 5 instead of step 6.
     * This class never assigns either flag.
     */
    @JvmField var resetPending = false
    @JvmField var resetStarted = false
    /**
     * The stored PIN. Empty means none is set yet, which puts submit and refreshState into set-PIN
     * mode.
     */
    @JvmField var loginData = ""
    @JvmField var enteredPassword = ""
    @JvmField var attemptTracker = PasswordAttemptTracker()
    /**
     * Limits the intruder photo to one per screen instance.
     */
    @JvmField var intruderCaptured = false
    /**
     * Every key in KEYS order. They are enabled and disabled together.
     */
    @JvmField val buttons = ArrayList<View>()
    lateinit var binding: LoginActivityBinding
    // The first entry while a new PIN is set; the second must match it.
    private var firstEntry = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding(layoutInflater.inflate(R.layout.login_activity, null))
        setContentView(binding.root)
        updateWinInsets(binding.root)
        for (id in KEYS) {
            val key = findViewById<View>(id)
            // Disabled until refreshState runs, so nothing can be typed while the start-up steps
            // are pending.
            key.isEnabled = false
            key.setOnClickListener { onKey(it.id) }
            buttons.add(key)
        }
        findViewById<View>(R.id.camera).setOnClickListener {
            lifecycleScope.launch { CaptureImageAction(this@LoginActivity, 0)(this) }
        }
        binding.forgotPassword.setOnClickListener {
            started = false
            launchForResult(Intent(this, PasswordRecoverySendActivity::class.java),
                ResultCallback { handleResultCode((it as ActivityResult).resultCode); Unit })
        }
        // Opened from the pattern login: the pattern stays one tap away.
        val usePattern = findViewById<View>(R.id.use_pattern)
        usePattern.visibility = if (intent.getBooleanExtra("fromPatternLock", false)) View.VISIBLE else View.GONE
        usePattern.setOnClickListener {
            started = false
            startActivity(Intent(this, PatternActivity::class.java))
            // Finishing removes the PIN screen from the back stack.
            finish()
        }
        lifecycleScope.launch {
            // Sequential in one coroutine: step 4 starts only after step 3's suspend call returns.
            LockScreenTask(3, this@LoginActivity)()
            LockScreenTask(4, this@LoginActivity)()
        }
    }

    private fun onKey(id: Int) {
        // Digits stop at 8. For example, pressing 5 on "1234" gives "12345", while a ninth digit
        // is ignored. Delete on an empty entry leaves it empty.
        when (id) {
            R.id.key_delete -> enteredPassword = enteredPassword.dropLast(1)
            R.id.key_ok -> return submit()
            else -> if (enteredPassword.length < 8) enteredPassword += KEYS.indexOf(id)
        }
        // Only bullets are shown, one per digit, so "123" shows three.
        binding.entry.text = "\u2022".repeat(enteredPassword.length)
    }

    private fun submit() {
        if (enteredPassword.isEmpty()) {
            AppHelpers.showToastResource(this, R.string.enter_pin)
            return
        }
        // Set-PIN mode: the first entry needs at least 4 digits and is kept in firstEntry, and the
        // second must equal it. For example, "1234" then "1243" shows pin_not_match and starts
        // over.
        if (loginData.isEmpty()) {
            when {
                firstEntry.isEmpty() && enteredPassword.length < 4 -> AppHelpers.showToastResource(this, R.string.pin_too_short)
                firstEntry.isEmpty() -> firstEntry = enteredPassword
                firstEntry != enteredPassword -> {
                    AppHelpers.showToastResource(this, R.string.pin_not_match)
                    firstEntry = ""
                }
                else -> {
                    // The entry is not cleared on this path, because onPasswordSaved copies
                    // enteredPassword into loginData.
                    buttons.forEach { it.isEnabled = false }
                    lifecycleScope.launch { CaptureImageAction(this@LoginActivity, 1)(this) }
                    return
                }
            }
            // Every set-PIN step other than the final one clears the entry, and refreshState
            // re-enables the keys.
            enteredPassword = ""
            refreshState()
            return
        }
        buttons.forEach { it.isEnabled = false }
        if (enteredPassword == loginData) {
            // Step 5 when a reset is pending and not yet started, step 6 otherwise. The keys stay
            // disabled.
            lifecycleScope.launch { LockScreenTask(if (resetPending && !resetStarted) 5 else 6, this@LoginActivity)() }
            return
        }
        enteredPassword = ""
        binding.entry.text = ""
        AppHelpers.showToastResource(this, R.string.wrong_pin)
        // Counting and step 7 run in one coroutine, so step 7 always follows the saved count.
        lifecycleScope.launch {
            recordWrongAttempt()
            LockScreenTask(7, this@LoginActivity)()
        }
    }

    /** Counts a wrong PIN as PatternLockSuspendTask.recordIntruderAttempt counts a wrong pattern. */
    private suspend fun recordWrongAttempt() {
        val tracker = attemptTracker
        // Both counters rise before recordFailure. A false return from it is taken to mean that a
        // lockout has begun.
        tracker.attemptCount++
        tracker.totalAttempts++
        val lockoutStarted = !tracker.recordFailure()
        // Saved on IO before any screen change, so the lockout screen's
        // PasswordAttemptTracker.load sees this failure.
        withContext(Dispatchers.IO) { tracker.save(this@LoginActivity) }
        if (lockoutStarted) {
            started = false
            startActivity(Intent(this, PasswordAttemptActivity::class.java))
            finish()
        }
        tracker.logState()
        val preferences = AppHelpers.getPreferences(this)
        // A photo is taken only at NORMAL level, once attemptCount exceeds the configured count
        // plus one. For example, intruder_noof_times 2 means the 4th wrong PIN. The selfie setting
        // (on by default) and camera permission must also allow it.
        if (tracker.level == LockoutLevel.NORMAL
            && tracker.attemptCount > preferences.getInt("intruder_noof_times", 0) + 1
            && !intruderCaptured
            && preferences.getBoolean("intruder_selfie", true)
            && FileLockerUtils.hasCameraPermission(this)) {
            // The timestamp keeps each photo's file name distinct.
            val path = StorageHelper.instance.getInternalPath(this) + "/.innogallerylocker/intruder/intruder" + System.currentTimeMillis() + ".jpg"
            IntruderPhotoTask(this, path).capture()
            intruderCaptured = true
            // Raised by one for each photo taken.
            preferences.edit().putInt("new_intruder_count", preferences.getInt("new_intruder_count", 0) + 1).apply()
        }
    }

    /** Shows the mode the screen is in (set, confirm or enter the PIN) and opens the keypad. */
    fun refreshState() {
        binding.title.setText(when {
            loginData.isEmpty() && firstEntry.isNotEmpty() -> R.string.confirm_pin
            loginData.isEmpty() -> R.string.set_pin
            resetPending -> R.string.enter_old_pin
            else -> R.string.enter_pin
        })
        // Forgot-password is hidden while no PIN exists or while a reset asks for the old one.
        binding.forgotPassword.visibility = if (loginData.isEmpty() || resetPending) View.GONE else View.VISIBLE
        binding.entry.text = "\u2022".repeat(enteredPassword.length)
        buttons.forEach { it.isEnabled = true }
    }

    /** Asks whether the files an earlier install left should come back (step 2 runs it off the main thread). */
    fun checkOldFiles(restore: Runnable) {
        // Restore runs the given Runnable. Choosing a new PIN runs step 0 instead.
        runOnUiThread {
            MaterialAlertDialogBuilder(this)
                .setMessage(R.string.old_files_found)
                .setPositiveButton(R.string.restore) { _, _ -> restore.run() }
                .setNegativeButton(R.string.set_new_pin) { _, _ -> lifecycleScope.launch { LockScreenTask(0, this@LoginActivity)() } }
                .show()
        }
    }

    fun onPasswordSaved() {
        // The entry just confirmed becomes the in-memory PIN. With a reset pending, step 5 runs
        // next instead of opening the main screen.
        loginData = enteredPassword
        if (resetPending) {
            lifecycleScope.launch { LockScreenTask(5, this@LoginActivity)() }
        } else {
            proceed(true, true)
        }
    }

    /** Opens the main screen; the login screen closes unless finishLogin is false. */
    fun proceed(openMain: Boolean, finishLogin: Boolean) {
        if (openMain) {
            started = false
            startActivity(Intent(this, GalleryMainActivity::class.java))
        }
        if (finishLogin) finish()
    }
}
