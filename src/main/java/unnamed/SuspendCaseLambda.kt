package unnamed

import inno.gallerylocker.R
import kk.dialogs.LoadingDialog
import kk.imagelocker.ImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one of several bodies chosen by caseId. The meaning of receiver, first, second and third
 * changes per case, so passing values of the wrong types for a case throws ClassCastException.
 */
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
                withContext(Dispatchers.IO) { deleteLockedFiles(fragment, second as String, third as List<GalleryItem>, dialog, message) }
                dialog.dismissThen(DeleteOrUnlockAction(fragment, 0))
                return Unit
            }
        }
        return Unit
    }
}
