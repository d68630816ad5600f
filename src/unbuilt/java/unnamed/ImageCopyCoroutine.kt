package unnamed

import java.io.File
import kk.dialogs.LoadingDialog
import kk.imagelocker.ImageChildListActivity
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun ImageChildListActivity.copyImages(progress: LoadingDialog) {
    delay(2000.milliseconds)
    val items = imageMap.values.toList()
    items.forEachIndexed { index, item ->
        withContext(Dispatchers.Main) {
            copyTask(progress, index, items)
        }

        // A non-empty folderId is used directly as the source name; otherwise one is generated
        // from media id, folder and title.
        val name = item.folderId.ifEmpty {
            ImageNameUtils.generateName(
                this,
                item.mediaId,
                item.folder,
                item.title
            )
        }

        // Each item is moved into the hidden folder under its storage root
        val parentDirectory = rootPath(name)
        val cacheDirectory = File(parentDirectory + "/.innogallerylocker")
        if (!cacheDirectory.exists()) {
            try {
                val debugEnabled = AppHelpers.hasSdCard(this) && DebugFlags.isEnabled(this)
                // Failure is only logged; the exists check below then skips this item.
                if (debugEnabled && cacheDirectory.absolutePath.contains(DebugFlags.path(this))) {
                    StorageUtils.createDirectory(this, cacheDirectory)
                } else {
                    cacheDirectory.mkdirs()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        if (cacheDirectory.exists()) {
            // Millis followed by index, e.g. time 5000 and index 3 give "50003".
            val id = "${System.currentTimeMillis()}$index"
            val info = ImageInfo(
                fileName = id,
                title = item.title,
                folder = folderKey,
                date = item.date
            )

            // The record is inserted before the copy, and the source is deleted only after the
            // copy returns.
            FileLockerUtils.insertLockedFile(
                this,
                info,
                encryptionKey
            )

            val displayName = "${cacheDirectory.absolutePath}/$id"
            FileCopier.copy(this, name, displayName)

            AppHelpers.deleteMediaFile(this, name)
        }
    }
}
