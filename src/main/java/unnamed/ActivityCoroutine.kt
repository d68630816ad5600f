package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import kk.imagelocker.ImageChildListHiddenActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

/**
 * Steps of the album screen: kind 0 records a camera capture in the album, 1 starts the camera,
 * 2 moves the selection to the album fileName, 3 renames the album to fileName.
 */
class ActivityCoroutine(private val activity: ImageChildListHiddenActivity, private val kind: Int, private var fileName: String? = null) : Function2<Any?, Any?, Any?> {

    // The callers' launch-block form (activity, fileName, completion, kind).
    constructor(activity: ImageChildListHiddenActivity, fileName: String?, completion: Continuation<Any?>?, kind: Int) : this(activity, kind, fileName)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = suspend { run() }.startCoroutineUninterceptedOrReturn(p2 as Continuation<Any?>)

    // Runs the step selected by kind; every kind above 2 runs the last step.
    suspend fun run() {
        when (kind) {
            0 -> recordCapture()
            1 -> startCapture()
            2 -> moveSelection()
            else -> renameAlbum()
        }
    }

    suspend fun recordCapture() {
        withContext(Dispatchers.IO) {
            ImageFileCoroutine(activity, fileName, null, 0).invokeSuspend(Unit)
        }
        // Runs only after the IO work returns, back on the caller's context.
        activity.refreshList()
    }

    suspend fun startCapture() {
        try {
            // The timestamp is also kept in fileName, so the same name reaches both the
            // output-file setup and the ContinuationHandler.
            val currentTime = System.currentTimeMillis().toString().also { fileName = it }
            val outputUri = withContext(Dispatchers.IO) {
                ImageFileCoroutine(activity, currentTime, null, 2).invokeSuspend(Unit)
            } as Uri?
            val intent = Intent(if (activity.isImage) MediaStore.ACTION_IMAGE_CAPTURE else MediaStore.ACTION_VIDEO_CAPTURE)
            // Lets the capture app read and write the output Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
            activity.launchForResult(intent, ContinuationHandler(activity, 5, currentTime))
        } catch (e: ActivityNotFoundException) {
            AppHelpers.showToast(activity, "No camera app found")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun moveSelection() {
        delay(200.milliseconds)
        // Iterates over a copy of the values, so changes to selectedItems during the loop do not
        // disturb it.
        for (item in ArrayList(activity.selectedItems.values)) {
            FileLockerUtils.updateFilePathById(activity, fileName, item.id)
        }
    }

    suspend fun renameAlbum() {
        withContext(Dispatchers.IO) {
            ImageFileCoroutine(activity, fileName, null, 3).invokeSuspend(Unit)
        }
        activity.supportActionBar?.setTitle(activity.albumName)
        // The items are read again, so that they carry the new name.
        activity.refreshList()
    }
}
