/*
 * Waits two seconds, then scans the .innogallerylocker folder on each storage root and hands each
 * plain file to recoverFile, tagged as image or video. Files named in the activity's locked or
 * trash lists and the listed config names are skipped. Status "1" is reported before the scan and
 * "2" after it, followed by another two-second pause; any exception ends the scan early and is
 * only printed.
 */
package unnamed

import android.graphics.BitmapFactory
import java.io.File
import kk.gallerylock.RecoverOldFilesActivity
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

suspend fun recoverFilesCoroutine(activity: RecoverOldFilesActivity) {
    try {
        delay(2000.milliseconds)
        activity.updateStatus("1")
        // The trash names are appended to the locked list, so one lookup skips files known to
        // either.
        val textFiles = activity.listLockedFiles().apply {
            addAll(activity.listTrashFiles())
        }
        StorageHelper.instance.getStorageRoots(activity).forEach { root ->
            val fileLocker = File("$root/.innogallerylocker")
            if (!fileLocker.exists()) {
                return@forEach
            }

            // listFiles returns null when the folder cannot be read, so that root is skipped.
            val contents = fileLocker.listFiles() ?: return@forEach
            for (f in contents) {
                if (f.isDirectory) continue
                if (f.name == "config.dat" || f.name == "data.config" ||
                        f.name == "data1.config" || f.name == "db.config" ||
                        f.name == "db1.config") continue
                if (textFiles.isNotEmpty() && textFiles.contains(f.name)) continue

                val absolutePath = f.absolutePath

                // Files that decode as a bitmap are images, everything else is treated as video
                var fileType = "video"
                try {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(absolutePath, options)
                    // With inJustDecodeBounds only the header is read, and outWidth and outHeight
                    // stay -1 when the file does not decode as a bitmap.
                    if (options.outWidth != -1 && options.outHeight != -1) {
                        fileType = "image"
                    }
                } catch (e: Exception) {
                }
                RecoverOldFilesActivity.recoverFile(activity, f, fileType)
            }
        }
        activity.updateStatus("2")
        delay(2000.milliseconds)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
