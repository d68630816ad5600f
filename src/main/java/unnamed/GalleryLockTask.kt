/*
 * Moves each selected image, then each video, into a hidden ".innogallerylocker" folder on the
 * storage root that the activity matches to that item's path, and records each item under the
 * "From gallery" album in FileLockerUtils. Every item takes the same path: the shared progress
 * counter is advanced on the main thread, and the folder is created if it is absent. Only when the
 * folder exists afterwards is a record inserted, the content copied under a generated name and the
 * original media file deleted. Images and videos are told apart by passing true or false to
 * hasAlbum and insertLockedFile, and video records also carry duration and formatted size.
 */
package unnamed

import java.io.File
import kk.dialogs.LoadingDialog
import kk.imagelocker.LockFromGalleryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

class GalleryLockTask(private val activity: LockFromGalleryActivity, private val loadingDialog: LoadingDialog) {

    suspend fun run() {
        val images = activity.selectedImages
        val videos = activity.selectedVideos
        // Suspends for half a second before any album or file work begins.
        delay(500.milliseconds)

        var lockedCount = 0
        // Both lists share one total, so progress runs on one scale: with 3 images and 2 videos
        // the dialog goes from 1 of 5 to 5 of 5, and the videos show 4 and 5.
        val size = videos.size + images.size
        if (images.isNotEmpty()) {
            // The album record for each kind is inserted only when hasAlbum reports none, and that
            // record has a null second field.
            if (!FileLockerUtils.hasAlbum(activity, "From gallery", true)) {
                FileLockerUtils.insertLockedFile(
                    activity,
                    GalleryItem(System.currentTimeMillis().toString(), null, "From gallery"),
                    true
                )
            }
            images.forEachIndexed { index, originalImagePath ->
                withContext(Dispatchers.Main) {
                    // The count goes up before the item is processed, so a skipped item still
                    // advances the progress.
                    lockedCount++
                    loadingDialog.updateProgress(activity, lockedCount, size)
                }
                val storageRoot = activity.getMatchingRoot(originalImagePath)
                // Hidden folder on the file's storage volume that holds the locked files
                val lockFolder = File(storageRoot + "/.innogallerylocker")
                lockFolder.takeIf { !it.exists() }
                    ?.let {
                        try {
                            // If isBeforeR returns false, the folder is made with mkdirs.
                            // Otherwise, with SD card access and a folder under the SD card path,
                            // the activity's createDirectory is used. Every other case falls back
                            // to mkdirs.
                            if (!AppHelpers.isBeforeR(activity)) {
                                it.mkdirs()
                            } else if (DebugFlags.hasSdCardAccess(activity)) {
                                if (it.absolutePath.contains(StorageHelper.instance.getSdcardPath(activity))) {
                                    activity.createDirectory(it)
                                } else {
                                    it.mkdirs()
                                }
                            } else {
                                it.mkdirs()
                            }
                        } catch (e: Exception) {
                            // A failure here is only printed, and the exists check below then
                            // decides whether the item is locked.
                            e.printStackTrace()
                        }
                    }

                // If the folder still doesn't exist, the item is skipped and its original is left
                // in place.
                if (lockFolder.exists()) {
                    // The millisecond time and the list index are joined as text: time 1000 and
                    // index 12 give "100012". The same name is both the record key and the copied
                    // file's name.
                    val lockedName = System.currentTimeMillis().toString() + index.toString()
                    val galleryItem = GalleryItem(lockedName, File(originalImagePath).name,
                        "From gallery"
                    )
                    FileLockerUtils.insertLockedFile(activity, galleryItem, true)
                    LockedFileWriter.copyFile(activity, originalImagePath, storageRoot + "/.innogallerylocker/" + lockedName)

                    // Runs only after the record insert and the copy call have returned.
                    AppHelpers.deleteMediaFile(activity, originalImagePath.toMediaFile())
                }
            }
        }

        // With no videos, the task ends here once the images are done.
        if (videos.isEmpty()) {
            return
        }
        if (!FileLockerUtils.hasAlbum(activity, "From gallery", false)) {
            val galleryItem2 = GalleryItem(System.currentTimeMillis().toString(), null, "From gallery")
            FileLockerUtils.insertLockedFile(activity, galleryItem2, false)
        }
        videos.forEachIndexed { index, originalVideoPath ->
            withContext(Dispatchers.Main) {
                lockedCount++
                loadingDialog.updateProgress(activity, lockedCount, size)
            }
            val storageRoot = activity.getMatchingRoot(originalVideoPath)
            val lockFolder = File(storageRoot + "/.innogallerylocker")
            lockFolder.takeIf { !it.exists() }
                ?.let {
                    try {
                        if (!AppHelpers.isBeforeR(activity)) {
                            it.mkdirs()
                        } else if (DebugFlags.hasSdCardAccess(activity)) {
                            if (it.absolutePath.contains(StorageHelper.instance.getSdcardPath(activity))) {
                                activity.createDirectory(it)
                            } else {
                                it.mkdirs()
                            }
                        } else {
                            it.mkdirs()
                        }
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            // Uses the same skip rule as for images: no folder means no record, no copy and no
            // delete.
            if (lockFolder.exists()) {
                val lockedName = System.currentTimeMillis().toString() + index.toString()
                val galleryItem = GalleryItem(lockedName, File(originalVideoPath).name,
                    "From gallery", null, null,
                    AppHelpers.getMediaDuration(activity, originalVideoPath),
                    AppHelpers.formatFileSize(activity, originalVideoPath)
                )
                FileLockerUtils.insertLockedFile(activity, galleryItem, false)
                LockedFileWriter.copyFile(activity, originalVideoPath, storageRoot + "/.innogallerylocker/" + lockedName)

                AppHelpers.deleteMediaFile(activity, originalVideoPath.toMediaFile())
            }
        }
    }
}
