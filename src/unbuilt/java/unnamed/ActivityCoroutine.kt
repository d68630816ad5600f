package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import kk.imagelocker.ImageChildListHiddenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

class ActivityCoroutine(private val activity: ImageChildListHiddenActivity, private val kind: Int, private var fileName: String? = null) {

    // Runs the step selected by kind; every kind above 2 runs the last step.
    suspend fun run() {
        when (kind) {
            0 -> runKind0()
            1 -> runKind1()
        }
    }

    suspend fun runKind0() {
        withContext(Dispatchers.IO) {
            ImageFileCoroutine(activity, fileName).initImageInfos(0)
        }
        // Runs only after the IO work returns, back on the caller's context.
        activity.refresh()
    }

    suspend fun runKind1() {
        try {
            // The timestamp is also kept in fileName, so the same name reaches both the
            // output-file setup and the ContinuationHandler.
            val currentTime = System.currentTimeMillis().toString().also { fileName = it }
            val imageUriToSaveCameraImageTo = withContext(Dispatchers.IO) {
                ImageFileCoroutine(activity, currentTime).initImageInfos(2)
            } as Uri?
            val intent = Intent(if (activity.isCaptureImage) MediaStore.ACTION_IMAGE_CAPTURE else MediaStore.ACTION_VIDEO_CAPTURE)
            // Lets the capture app read and write the output Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriToSaveCameraImageTo)
            activity.startCapture(intent, ContinuationHandler(activity, 5, currentTime))
        } catch (e: ActivityNotFoundException) {
            AppHelpers.showToast(activity, "No camera app found")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
