/*
 * Moves locked gallery items back into a visible per-album folder one by one, then has the media
 * scanner index the restored files. For each item it first updates the loading dialog on the main
 * thread. It then builds the destination under the item's storage root and creates the folder if
 * it is missing. Next it copies the stored file from the item's root, and only when the copy
 * succeeds does it drop the locked record and the stored file. Restored paths are collected and
 * scanned in one call at the end.
 */
package unnamed

import inno.gallerylocker.R
import java.io.File
import kk.dialogs.LoadingDialog
import kk.imagelocker.ImageFragment
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ImageUnlocker(
    private val lockedItems: List<GalleryItem>,
    private val imageFragment: ImageFragment,
    private val loadingDialog: LoadingDialog
) {

    suspend fun unlock() {
        delay(2000.milliseconds)

        // Holds only paths whose copy succeeded, so the final scan never sees failed items.
        val unlockedPaths = ArrayList<String>()

        lockedItems.forEachIndexed { index, imageItem ->
            val destDirComponent = "/GalleryLocker_UnLocked_Pic/"

            // Updates the loading dialog on the main thread before each item is handled
            @Suppress("UNCHECKED_CAST")
            withContext(
                Dispatchers.Main,
                CopyTask(loadingDialog, imageFragment.getString(R.string.unlocking_items), index, lockedItems, null, 18) as suspend CoroutineScope.() -> Unit
            )

            val sourceRoot = imageFragment.mainActivity.getStorageRoot(imageItem.id)
            // One folder per album, e.g. root "/sdcard" and album "Camera" give
            // "/sdcard/GalleryLocker_UnLocked_Pic/Camera".
            val destFile = File("$sourceRoot$destDirComponent${imageItem.path}")

            if (!destFile.exists()) {
                val context = imageFragment.mainActivity
                try {
                    if (AppHelpers.isBeforeR(context) && DebugFlags.hasSdCardAccess(context)) {
                        // Folders on the SD card are created through the helper, others directly
                        if (destFile.absolutePath.startsWith(StorageHelper.instance.getSdcardPath(context), false)) {
                            SdCardHelper.makeDirs(context, destFile)
                        } else {
                            destFile.mkdirs()
                        }
                    } else {
                        destFile.mkdirs()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Checked again because folder creation may fail or throw; such items are skipped and
            // stay locked.
            if (destFile.exists()) {
                val context = imageFragment.mainActivity
                val sourceFilePath = "$sourceRoot/.innogallerylocker/${imageItem.id}"
                val targetFilePath = destFile.absolutePath + "/" + imageItem.name

                // Record and source file are removed only after a successful copy, so a failed
                // copy leaves the item locked.
                if (FileCopier.copyFile(context, sourceFilePath, targetFilePath)) {
                    val ctx = imageFragment.mainActivity
                    FileLockerUtils.deleteLockedFile(ctx, imageItem.id)
                    File(sourceFilePath).delete()

                    unlockedPaths.add(destFile.absolutePath + "/" + imageItem.name)
                }
            }
        }

        // Runs once after the loop; with no successes the list is empty.
        AppHelpers.scanMediaFiles(imageFragment.mainActivity, unlockedPaths)
    }
}
