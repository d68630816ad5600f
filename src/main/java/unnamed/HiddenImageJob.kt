package unnamed

import android.media.MediaScannerConnection
import java.io.File
import kk.imagelocker.ImageChildListHiddenActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The album screen's work on its selection, launched on Main: kind 0 moves the selected rows to
 * the trash (the files stay), kind 2 unlocks them; then HiddenImageActionCallback tells the user.
 */
class HiddenImageJob(private val activity: ImageChildListHiddenActivity, completion: Continuation<Any?>?, private val kind: Int) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = suspend { run() }.startCoroutineUninterceptedOrReturn(p2 as Continuation<Any?>)

    suspend fun run() {
        val selected = ArrayList(activity.selectedItems.values)
        withContext(Dispatchers.IO) {
            for (item in selected) {
                if (kind == 0) {
                    FileLockerUtils.insertTrashFile(activity, item, activity.isImage)
                } else {
                    // <root>/GalleryLocker_UnLocked_Pic/<album>/<name>, as the old UnlockTask.
                    val root = activity.getStorageRoot(item.id)
                    val dir = File("$root/GalleryLocker_UnLocked_Pic/${item.path}")
                    dir.mkdirs()
                    val target = File(dir, item.name)
                    if (!File("$root/.innogallerylocker/${item.id}").renameTo(target)) continue
                    MediaScannerConnection.scanFile(activity, arrayOf(target.absolutePath), null, null)
                }
                FileLockerUtils.deleteLockedFile(activity, item.id)
            }
        }
        // The main screen binds the album again.
        activity.setResult(1237)
        activity.actionMode?.finish()
        HiddenImageActionCallback(activity, if (kind == 0) 0 else 6).invoke()
    }
}
