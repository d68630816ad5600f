package unnamed

import kk.imagelocker.ImageChildListHiddenActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The action mode's items of the album screen: kind 6 selects every item (launched on a
 * background dispatcher), kind 4 takes the picked item as the album's cover (on Main).
 */
class HiddenItemsSuspend(private val activity: ImageChildListHiddenActivity, completion: Continuation<Any?>?, private val kind: Int) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = suspend { run() }.startCoroutineUninterceptedOrReturn(p2 as Continuation<Any?>)

    suspend fun run() {
        if (kind == 6) {
            val all = ArrayList(activity.items)
            withContext(Dispatchers.Main) {
                for (item in all) activity.selectedItems[item.id] = item
                activity.notifyRangeChanged(0, activity.items.size)
            }
        } else {
            val cover = activity.selectedItems.values.first()
            val map = activity.albumImageMap
            map[activity.albumName] = arrayListOf("1", cover.id)
            activity.coverHidden = false
            withContext(Dispatchers.IO) {
                if (activity.isImage) FileLockerUtils.writeCoverMap(activity, map) else FileLockerUtils.writeVideoCoverMap(activity, map)
            }
            activity.setResult(1237)
            activity.actionMode?.finish()
        }
    }
}
