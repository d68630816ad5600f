/*
 * Runs one of two coroutine bodies chosen by caseId, and casts the untyped first, second and third
 * fields to the types that case needs. Case 5 shows a loading dialog over an ImageFragment's
 * activity and deletes a GalleryItem list on the IO dispatcher. It then dismisses the dialog and
 * runs a DeleteOrUnlockAction. Case 6 waits, reports stage "1", and copies tables out of a
 * database file if one exists. It then reports stage "2". receiver and scope are never read.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import inno.gallerylocker.R
import java.io.File
import kk.dialogs.LoadingDialog
import kk.imagelocker.ImageFragment
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SuspendCaseLambda(
    val caseId: Int,
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?
) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: Any?): Any? {
        when (caseId) {
            5 -> {
                val fragment = first as ImageFragment
                val dialog = LoadingDialog()
                StringUtils.setDialogArguments("message", "", "showAnimation", true, dialog)
                dialog.show(fragment.mainActivity.supportFragmentManager, "")
                val message = fragment.getString(R.string.deleting_items)
                // invoke suspends here until every deletion finishes, so the dialog is dismissed
                // only afterwards.
                withContext(Dispatchers.IO) { deleteLockedFiles(fragment, second as String, third as List<GalleryItem>, dialog, message) }
                dialog.dismissThen(DeleteOrUnlockAction(fragment, 0))
                return Unit
            }
            6 -> {
                val dialog = third as LoadingDialog
                val activity = second as BaseActivity
                delay(2000.milliseconds)
                // insertCount is reset before stage "1" is reported.
                FutureConverters.insertCount = 0
                FutureConverters.reportProgress(activity, "1", dialog)
                try {
                    val path = StorageHelper.instance.getInternalPath(activity) + "/.innogallerylocker/db.config"
                    if (File(path).exists()) {
                        FutureConverters.decryptDatabaseFile(activity, path)
                        // Flags 0 open read-write without creating the file; use closes the
                        // database before the file is encrypted again.
                        SQLiteDatabase.openDatabase(path, null, 0).use { database ->
                            FutureConverters.copyTableRows(activity, database, "lockedfiles", dialog)
                            FutureConverters.copyTableRows(activity, database, "trashtable", dialog)
                            FutureConverters.copyFileTable(activity, database, dialog)
                        }
                        FutureConverters.encryptDatabaseFile(activity, path)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached even when copying threw, because the exception is only printed.
                FutureConverters.reportProgress(activity, "2", dialog)
                delay(2000.milliseconds)
                return Unit
            }
        }
        // Any caseId other than 5 or 6 does nothing.
        return Unit
    }
}
