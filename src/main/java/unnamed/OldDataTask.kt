package unnamed

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.lifecycleScope
import java.io.File
import kk.lock.LoginActivity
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
            SQLiteDatabase.openDatabase(backup.path, null, SQLiteDatabase.OPEN_READONLY).use { old ->
                old.rawQuery("select * from logininfo", null).use { if (it.moveToFirst()) it.getString(0) ?: "" else "" }
            }
        } catch (e: Exception) {
            ""
        }
    }
}

/** Kind 25 brings the locked, trashed and document rows of the backup back, then runs callback. */
class ThemeLockLoginCallback(private val activity: LoginActivity, private val callback: Runnable, private val kind: Int) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            try {
                SQLiteDatabase.openDatabase(backupOf(activity).path, null, SQLiteDatabase.OPEN_READONLY).use { old ->
                    for (table in arrayOf("lockedfiles", "trashtable", "documenttable")) {
                        old.rawQuery("select * from $table", null).use {
                            while (it.moveToNext()) {
                                val values = ContentValues()
                                DatabaseUtils.cursorRowToContentValues(it, values)
                                FileLockerUtils.getDatabase(activity).insert(table, null, values)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                if (DebugFlags.enabled) e.printStackTrace()
            }
        }
        callback.run()
    }
}

/** Runs a login step on the screen: kind 1 looks for the old record (step 1), kind 5 goes on after the restore (step 6). */
class RetryRunnable(private val activity: LoginActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.lifecycleScope.launch { LockScreenTask(if (kind == 1) 1 else 6, activity)() }
    }
}
