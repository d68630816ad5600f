/*
 * Moves every selected item into a hidden locker folder under the item's storage root. For each
 * item, a CopyTask runs on the main thread with the dialog, then the file work happens: the locker
 * folder is created if missing, a record is inserted, the file is copied under a new id, and the
 * source media is deleted. lockSelectedItems shows a LoadingDialog, runs copyImages on the IO
 * dispatcher, and only after every item is handled dismisses the dialog and invokes ImageLockTask.
 */
package unnamed

import java.io.File
import kk.dialogs.LoadingDialog
import kk.imagelocker.ImageChildListActivity
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
internal suspend fun ImageChildListActivity.copyImages(progress: LoadingDialog) {
    delay(2000.milliseconds)
    // The selection is copied to a list once, so the index and list given to CopyTask refer to the
    // same fixed order.
    val items = selectedItems.values.toList()
    items.forEachIndexed { index, item ->
        withContext(Dispatchers.Main, CopyTask(progress, this, index, items, null, 12) as suspend CoroutineScope.() -> Any?)

        // The device path of the picked item
        val sourcePath = item.uri

        // Each item is moved into the hidden folder under its storage root
        val parentDirectory = rootPath(sourcePath)
        val lockerDirectory = File(parentDirectory + "/.innogallerylocker")
        if (!lockerDirectory.exists()) {
            try {
                val canUseSdCard = AppHelpers.isBeforeR(this) && DebugFlags.hasSdCardAccess(this)
                // The SD-card helper is used only before R, with the access flag set, and for
                // paths on the SD card; everything else uses plain mkdirs.
                if (canUseSdCard && lockerDirectory.absolutePath.contains(StorageHelper.instance.getSdcardPath(this))) {
                    SdCardHelper.makeDirs(this, lockerDirectory)
                } else {
                    lockerDirectory.mkdirs()
                }
            } catch (ex: Exception) {
                // A failure to create the folder is only printed, and the exists check below then
                // skips this item, leaving its source in place.
                ex.printStackTrace()
            }
        }

        if (lockerDirectory.exists()) {
            // For example, a time of 1000 and an index of 2 give the id "10002", so items handled
            // in the same millisecond get different ids.
            val id = "${System.currentTimeMillis()}$index"
            // Videos also keep their duration and size.
            val info = GalleryItem(id, item.name, folderKey, null, null, item.duration, item.size)

            FileLockerUtils.insertLockedFile(
                this,
                info,
                showImages
            )

            val lockedPath = "${lockerDirectory.absolutePath}/$id"
            FileCopier.copyFile(this, sourcePath, lockedPath)

            // The source is deleted last, after the record insert and the copy call have returned.
            AppHelpers.deleteMediaFile(this, sourcePath)
        }
    }
}

/** SuspendTask 19: the progress dialog over copyImages on IO, then ImageLockTask 0 ends the screen. */
suspend fun ImageChildListActivity.lockSelectedItems() {
    val dialog = LoadingDialog()
    StringUtils.setDialogArguments("message", "", "showAnimation", true, dialog)
    dialog.show(supportFragmentManager, "")
    withContext(Dispatchers.IO) {
        copyImages(dialog)
    }
    dialog.dismissThen {
        ImageLockTask(this, 0).invoke()
    }
}
