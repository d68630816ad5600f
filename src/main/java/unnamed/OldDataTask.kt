package unnamed

import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.lifecycleScope
import java.io.File
import kk.lock.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The database backup an earlier install left in <app root>/.innogallerylocker/db.config.
private fun backupOf(activity: LoginActivity) =
    File(StorageHelper.instance.getInternalPath(activity) + "/.innogallerylocker/db.config")

/** Kind 1: is there a backup; kind 2: the login record it holds ("" when it can't be read). */
class OldDataTask(private val activity: LoginActivity, private val kind: Int) {
    suspend operator fun invoke(): Any {
        val backup = backupOf(activity)
        if (kind == 1) return backup.exists()
        return try {
            // The backup is encrypted (FutureConverters.backupDatabase): read it decrypted, then encrypt it again.
            FutureConverters.decryptDatabaseFile(activity, backup.path)
            SQLiteDatabase.openDatabase(backup.path, null, SQLiteDatabase.OPEN_READONLY).use { old ->
                try {
                    old.rawQuery("select * from logininfo", null).use { if (it.moveToFirst()) it.getString(0) ?: "" else "" }
                } finally {
                    FutureConverters.encryptDatabaseFile(activity, backup.path)
                }
            }
        } catch (e: Exception) {
            ""
        }
    }
}

/** Kind 25 brings the locked, trashed and document rows of the backup back (CopyTask 25), then runs callback. */
class ThemeLockLoginCallback(private val activity: LoginActivity, private val callback: Runnable, private val kind: Int) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main, CopyTask(null, activity, callback, null, 25) as suspend CoroutineScope.() -> Unit)
    }
}

/** Runs a login step on the screen: kind 1 looks for the old record (step 1), kind 5 goes on after the restore (step 6). */
class RetryRunnable(private val activity: LoginActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.lifecycleScope.launch { LockScreenTask(if (kind == 1) 1 else 6, activity)() }
    }
}
