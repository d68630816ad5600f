package unnamed

import kk.imagelocker.ImageChildListHiddenActivity
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

class ActivityCoroutine(private val activity: ImageChildListHiddenActivity, private val kind: Int, private var fileName: String? = null) : c01 {

    // The callers' launch-block form (activity, fileName, completion, kind).
    constructor(activity: ImageChildListHiddenActivity, fileName: String?, completion: w80?, kind: Int) : this(activity, kind, fileName)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = suspend { run() }.startCoroutineUninterceptedOrReturn(p2 as w80)

    // Runs the step selected by kind; every kind above 2 runs the last step.
    suspend fun run() {
        when (kind) {
            2 -> runKind2()
            else -> runKind3()
        }
    }

    suspend fun runKind2() {
        delay(200.milliseconds)
        // Iterates over a copy of the values, so changes to selectedItems during the loop do not
        // disturb it.
        for (info in ArrayList(activity.selectedItems.values)) {
            FileLockerUtils.updateFilePathById(activity, fileName, info.id)
        }
    }

    suspend fun runKind3() {
        withContext(Dispatchers.IO) {
            ImageFileCoroutine(activity, fileName, null, 3).invokeSuspend(l03.a)
        }
        activity.supportActionBar?.setTitle(activity.albumName)
    }
}
