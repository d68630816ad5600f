/*
 * A no-argument function object the share-in screen calls from its dialogs; every kind but 3 just
 * closes the screen and returns Unit.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import inno.gallerylocker.R
import kk.dialogs.LoadingDialog
import kk.imagelocker.LockFromGalleryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The share-in screen's callbacks: kind 0 (OK of "nothing to lock") and 2 (OK of a failed read)
 * close the screen; kind 3 runs once the selection may be locked: it shows the progress dialog,
 * locks the files (GalleryLockTask), tells the user and closes the screen.
 */
class DialogButtonListener(private val activity: LockFromGalleryActivity, private val kind: Int) : () -> Any? {

    override fun invoke(): Any {
        if (kind != 3) {
            activity.finish()
            return Unit
        }
        // Launched in the activity's lifecycle scope on the main thread: the dialog is shown here,
        // the lock runs on IO, and the coroutine comes back to main after it.
        activity.lifecycleScope.launch {
            val dialog = LoadingDialog()
            StringUtils.setDialogArguments("message", "", "showAnimation", true, dialog)
            dialog.show(activity.supportFragmentManager, "")
            withContext(Dispatchers.IO) {
                GalleryLockTask(activity, dialog).run()
            }
            // The toast and finish wait until the dialog is gone, so the screen never closes
            // underneath it.
            dialog.dismissThen {
                AppHelpers.showToastResource(activity, R.string.successfully_locked)
                activity.finish()
            }
        }
        return Unit
    }
}
