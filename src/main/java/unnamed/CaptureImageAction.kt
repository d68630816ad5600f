/*
 * Kind 0 opens the camera: on the IO dispatcher SuspendingJob kind 12 turns a name built from the
 * current milliseconds into a Uri, and that Uri is passed as the capture intent's output together
 * with read and write grants. ContinuationHandler kind 8 gets the same name, so it handles the
 * result. Any other kind runs ActivityTask and then PasswordTask on IO. It then shows a toast and
 * calls onPasswordSaved back on the caller's dispatcher.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import inno.gallerylocker.R
import java.text.DateFormat
import java.util.Date
import kk.lock.LoginActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CaptureImageAction(
    private val activity: LoginActivity,
    private val kind: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                try {
                    // Cleared before any step that can throw, so it stays false even when the
                    // catch path runs.
                    activity.started = false

                    // The same string goes to both SuspendingJob and ContinuationHandler, so the
                    // file named here is the one handled when the result comes back.
                    val imageName = System.currentTimeMillis().toString()

                    val imageUri = withContext(
                        Dispatchers.IO,
                        SuspendingJob(activity, imageName, null, 12) as suspend CoroutineScope.() -> Any?
                    ) as Uri
                    val takePictureIntent =
                        Intent("android.media.action.IMAGE_CAPTURE")

                    takePictureIntent.flags =
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION

                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

                    activity.launchForResult(
                        takePictureIntent,
                        ContinuationHandler(
                            activity,
                            8,
                            imageName
                        )
                    )

                } catch (e: Exception) {
                    // Cancellation is rethrown so that a cancelled coroutine stops here and does
                    // not show the permission toast, which every other exception gets.
                    if (e is CancellationException) throw e
                    if (DebugFlags.enabled) e.printStackTrace()
                    AppHelpers.showToast(
                        activity,
                        "Storage permission is required"
                    )
                }
            }
            else -> {
                // Locale-dependent date-time text, handed to PasswordTask.
                val imageName = DateFormat.getDateTimeInstance().format(Date())

                withContext(Dispatchers.IO) {
                    ActivityTask(activity, 10)(this)
                }

                // Read only after ActivityTask has finished.
                val password = activity.enteredPassword

                withContext(Dispatchers.IO) {
                    PasswordTask(activity, password, imageName, 2)(this)
                }

                AppHelpers.showToast(
                    activity,
                    activity.getString(R.string.password_saved)
                )
                activity.onPasswordSaved()
            }
        }
    }
}
