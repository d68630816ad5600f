package unnamed

import android.content.ContentValues
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// The login record in logininfo: one row (password, date).

/** Kind 10 removes the login record before a new one is written. */
class ActivityTask(private val activity: Context, private val kind: Int) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        FileLockerUtils.getDatabase(activity).delete("logininfo", null, null)
        return Unit
    }
}

/** Kind 2 writes the login record: the password and the date it was set. */
class PasswordTask(private val activity: Context, private val password: String, private val date: String, private val kind: Int) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val values = ContentValues()
        values.put("password", password)
        values.put("date", date)
        FileLockerUtils.getDatabase(activity).insert("logininfo", null, values)
        return Unit
    }
}

/** Kind 10: a reset starts by removing the login record, so the restarted login sets a new PIN. */
class ResetPrepareTask(private val activity: Context, private val kind: Int) {
    suspend operator fun invoke(): Any? = coroutineScope { ActivityTask(activity, kind)(this) }
}

/** Kind 2 writes the login record a reset or restore ends with. */
class ResetRecordTask(private val activity: Context, private val password: String, private val date: String, private val kind: Int) {
    suspend operator fun invoke(): Any? = coroutineScope {
        ActivityTask(activity, 10)(this)
        PasswordTask(activity, password, date, kind)(this)
    }
}
