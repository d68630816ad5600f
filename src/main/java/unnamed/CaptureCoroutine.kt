package unnamed

import android.net.Uri
import android.os.Bundle
import java.io.File
import kk.dialogs.LoadingDialog
import kk.settings.ThemeSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kind 2: a picture picked for the lock screen background (second, a Uri) is copied into the file
 * third under the progress dialog; then the crop opens on it (Callback2 15).
 */
class CaptureCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                val activity = first as ThemeSettingsActivity
                val uri = second as Uri

                // A null stream returns before any dialog is shown.
                val inputStream =
                    activity.contentResolver.openInputStream(uri)
                        ?: return

                val file = third as File
                inputStream.use {
                    val dialog = LoadingDialog()
                    val bundle = Bundle()
                    bundle.putString("message", "")
                    bundle.putBoolean("showAnimation", false)
                    dialog.arguments = bundle
                    // The dialog is shown before the IO copy and dismissed after it; use closes
                    // the stream afterwards.
                    dialog.show(activity.supportFragmentManager, "")

                    withContext(Dispatchers.IO) {
                        SuspendTask2(file, inputStream, 7)(this)
                    }

                    dialog.dismissThen(Callback2(activity, 15, file))
                }
            }
        }
    }
}
