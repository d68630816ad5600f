/*
 * Drives the lock confirmation for the activity's current selection. In mode 0 it loads the
 * selected files off the main thread. It then shows either an error dialog for an empty selection,
 * or a non-cancelable confirm dialog that states the file count. That dialog's cancel and lock
 * buttons are wired to ConfirmClickListener codes 0 and 1. Any other mode asks the activity for
 * access to the first selected path.
 */
package unnamed

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import inno.gallerylocker.R
import kk.imagelocker.LockFromGalleryActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LockConfirmTask(private val mode: Int, private val activity: LockFromGalleryActivity) {

    suspend fun run(): Any? {
        if (mode == 0) {
            try {
                withContext(Dispatchers.IO) {
                    activity.loadSelectedFiles()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine stops instead of showing the
                // unsupported-gallery dialog.
                if (e is CancellationException) throw e
                AppHelpers.showAlertDialogWithCallback(activity, activity.getString(R.string.lock),
                    activity.getString(R.string.this_gallery_not_supported_for_this),
                    DialogButtonListener(activity, 2)
                )
                // The error dialog's OK closes the screen; nothing read so far is offered.
                return Unit
            }

            val videos = activity.selectedVideos
            val images = activity.selectedImages

            if (images.isEmpty() && videos.isEmpty()) {
                // An empty selection is explained by unsupportedFormat when it is set.
                val message = if (activity.unsupportedFormat) {
                    activity.getString(R.string.this_gallery_not_supported_for_this)
                } else {
                    activity.getString(R.string.there_are_no_image_file_selected)
                }
                AppHelpers.showAlertDialogWithCallback(
                    activity,
                    activity.getString(R.string.lock),
                    message,
                    DialogButtonListener(activity, 0)
                )
                return Unit
            }

            // The format string receives the combined count, so 2 videos and 3 images give 5.
            val message = String.format(
                activity.getString(R.string.you_are_selected_file_do_you_want_to_lock),
                videos.size + images.size
            )

            val dialogBuilder = MaterialAlertDialogBuilder(activity, 0).setTitle(activity.getString(R.string.lock))

            dialogBuilder.setCancelable(false)
            dialogBuilder.setMessage(message)

            dialogBuilder.setNegativeButton(activity.getString(R.string.cancel), ConfirmClickListener(activity, 0))
            dialogBuilder.setPositiveButton(activity.getString(R.string.lock), ConfirmClickListener(activity, 1))

            // Nothing is shown once the activity is finishing, and the task still returns Unit.
            if (!activity.isFinishing) {
                dialogBuilder.create().show()
            }
        } else {
            val videos = activity.selectedVideos
            val images = activity.selectedImages

            // Images take priority over videos. With no images and videos ["v"], "v" is used, and
            // with neither list filled an empty string is passed on.
            val firstSelected: String = when {
                images.isNotEmpty() -> images[0]
                videos.isEmpty() -> ""
                else -> videos[0]
            }

            activity.requestPathAccess(
                firstSelected,
                DialogButtonListener(activity, 3)
            )
        }
        // Every path returns Unit, including the early returns.
        return Unit
    }
}
