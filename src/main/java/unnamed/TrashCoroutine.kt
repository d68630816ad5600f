/*
 * Runs a trash delete or restore on the IO dispatcher while a loading dialog is shown, then hands
 * the follow-up to TrashActionTask.
 */
package unnamed

import kk.dialogs.LoadingDialog
import kk.imagelocker.TrashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Mode 0 deletes the selected trash items for good, mode 1 restores them, on IO behind a
 * LoadingDialog; then TrashActionTask 3 (deleted) or 4 (restored) toasts and lists again.
 */
class TrashCoroutine(val activity: TrashActivity, val unused: Any?, val mode: Int) {
    suspend fun invoke(scope: Any?): Any? {
        // The dialog is shown before the IO work starts, so invoke must be called on the main
        // thread.
        val dialog = LoadingDialog()
        StringUtils.setDialogArguments("message", "", "showAnimation", true, dialog)
        dialog.show(activity.supportFragmentManager, "")
        withContext(Dispatchers.IO) {
            if (mode == 0) deleteTrashFiles(activity, dialog) else restoreTrashFiles(activity, dialog)
        }
        // Any mode other than 0 counts as restore, both for the work and for the follow-up kind.
        dialog.dismissThen(TrashActionTask(activity, if (mode == 0) 3 else 4))
        return Unit
    }
}
