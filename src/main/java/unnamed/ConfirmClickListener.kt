/*
 * Answers the share-in confirmation dialog by its kind rather than by the button index, which
 * onClick ignores.
 */
package unnamed

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kk.imagelocker.LockFromGalleryActivity
import kotlinx.coroutines.launch

/** The buttons of the share-in confirmation: kind 0 cancels and closes, kind 1 goes on to lock. */
class ConfirmClickListener(private val activity: LockFromGalleryActivity, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 1) {
            // Access to the first file's storage is checked before the lock starts.
            activity.lifecycleScope.launch {
                LockConfirmTask(1, activity).run()
            }
        } else {
            activity.finish()
        }
    }
}
