package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.FileOutputStream
import java.io.IOException
import kk.imagelocker.ImageCropActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cropSaveCoroutine(activity: ImageCropActivity, path: String,
                              result: CropImageView.CropResult) {
    // Compression and the file write run on the IO dispatcher. Every exception is swallowed and
    // counts as not saved, so the steps after this block always run.
    val saved = withContext(Dispatchers.IO) {
        try {
            var ostream: FileOutputStream? = null
            try {
                ostream = FileOutputStream(path)
                result.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream)
            } catch (e: IOException) {
                e.printStackTrace()
                false
            } finally {
                if (ostream != null) {
                    try {
                        ostream.flush()
                        ostream.close()
                    } catch (e: IOException) {
                        // ignore
                    }

                }
            }
        } catch (ignored: Exception) {
            false
        }
    }
    // Runs after withContext returns, back on the caller's context, so the view and activity are
    // touched there rather than on an IO thread.
    activity.binding.progressBar.visibility = View.GONE
    activity.setResult(if (saved) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    activity.finish()
}
