/*
 * Starts preparePasswordChange on creation and saves when the button is tapped, both in
 * lifecycleScope. save reads the stored PIN on IO and checks it, and only the first failing check
 * is shown. On success it runs ActivityTask 10 and PasswordTask with the new PIN and a formatted
 * timestamp, both on IO. It then shows a toast and finishes with RESULT_OK.
 */
package kk.lock

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import inno.gallerylocker.R
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityTask
import unnamed.ApiStatusSuspend
import unnamed.AppHelpers
import unnamed.BaseActivity
import unnamed.FileLockerUtils
import unnamed.PasswordTask

/** Changes the PIN (settings row 0): the old PIN, then the new one twice. */
class PasswordChangeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.password_change_activity)
        updateWinInsets(findViewById(R.id.password_change_root))
        lifecycleScope.launch { ApiStatusSuspend.preparePasswordChange(this@PasswordChangeActivity) }
        findViewById<android.view.View>(R.id.save_password).setOnClickListener { lifecycleScope.launch { save() } }
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    private suspend fun save() {
        val newPassword = text(R.id.new_password)
        val saved = withContext(Dispatchers.IO) { FileLockerUtils.readLoginInfo(this@PasswordChangeActivity) }
        val error = when {
            // Order decides the message: a wrong old PIN is reported even when the new entries are
            // also too short or mismatched.
            text(R.id.old_password) != saved -> R.string.old_pin_wrong
            newPassword.length < 4 -> R.string.pin_too_short
            newPassword != text(R.id.confirm_password) -> R.string.pin_not_match
            else -> 0
        }
        if (error != 0) {
            AppHelpers.showToastResource(this, error)
            return
        }
        // Formatted in the default locale, before the IO work starts.
        val date = DateFormat.getDateTimeInstance().format(Date())
        withContext(Dispatchers.IO) {
            // Both run in order inside one withContext, so the toast and finish wait for both.
            ActivityTask(this@PasswordChangeActivity, 10)(this)
            PasswordTask(this@PasswordChangeActivity, newPassword, date, 2)(this)
        }
        AppHelpers.showToastResource(this, R.string.password_saved)
        setResult(RESULT_OK)
        finish()
    }
}
