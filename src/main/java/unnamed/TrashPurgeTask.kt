/*
 * Deletes or restores the items selected in the trash screen, one at a time, showing progress on
 * the loading dialog. Each pass updates the dialog on the main thread, then calls
 * FileLockerUtils.deleteTrashFile with the item id. Deleting also removes the locked file from
 * storage. Restoring writes the item back as a document or as a media row.
 */
package unnamed

import android.content.ContentValues
import android.provider.DocumentsContract
import inno.gallerylocker.R
import java.io.File
import kk.dialogs.LoadingDialog
import kk.imagelocker.TrashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteTrashFiles(activity: TrashActivity, dialog: LoadingDialog) {
    // Copies the selected values into a new list, so the loop and the progress count share one
    // fixed set of items.
    val items = activity.selectedItems.values.toMutableList()

    items.forEachIndexed { index, item ->
        withContext(Dispatchers.Main) { trashStep(dialog, activity, index, items, 0) }
        FileLockerUtils.deleteTrashFile(activity, item.id)

        if (item.isDocument) {
            // For documents, the storage root is looked up with the "/Docs/" prefix, and the path
            // gets an extra Docs folder.
            val docFilePath = StringUtils.concat3(
                activity.getStorageRoot("/Docs/" + item.id),
                "/.innogallerylocker/Docs/",
                item.id
            )
            deleteLockedFile(activity, docFilePath)
        } else {
            val filePath = StringUtils.concat3(
                activity.getStorageRoot(item.id),
                "/.innogallerylocker/",
                item.id
            )
            deleteLockedFile(activity, filePath)
        }
    }
}

suspend fun restoreTrashFiles(activity: TrashActivity, dialog: LoadingDialog) {
    val items = activity.selectedItems.values.toMutableList()

    items.forEachIndexed { index, item ->
        withContext(Dispatchers.Main) { trashStep(dialog, activity, index, items, 1) }
        FileLockerUtils.deleteTrashFile(activity, item.id)
        if (item.isDocument) {
            val docItem = DocItem(
                item.id,
                item.name,
                size = item.size
            )
            FileLockerUtils.insertDocument(activity, docItem)
        } else {
            // A failure here is only printed, and the loop goes on with the next item.
            try {
                val values = ContentValues().apply {
                    put("fileid", item.id)
                    put("filepath", item.path)
                    put("filename", item.name)
                    put("thumbnailpath", item.thumbnailPath)
                    put("duration", item.duration)
                    put("filesize", item.size)
                    put("type", if (item.isImage) "image" else "video")
                }
                FileLockerUtils.insertLockedValues(activity, values)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

private fun deleteLockedFile(activity: TrashActivity, path: String) {
    val file = File(path)
    // The document provider is used only when both checks hold and the path starts with the
    // SD-card path, compared case-sensitively; otherwise File.delete runs.
    if (AppHelpers.isBeforeR(activity) && DebugFlags.hasSdCardAccess(activity) &&
        path.startsWith(StorageHelper.instance.getSdcardPath(activity), false)
    ) {
        // If no document is found, nothing is deleted.
        ContextDirs.findDocument(activity, file, file.isDirectory)?.let {
            try {
                DocumentsContract.deleteDocument(it.first!!.contentResolver, it.second!!)
            } catch (e: Exception) {}
        }
    } else {
        file.delete()
    }
}

/** Progress before item index: CopyTask's progress kind 18, "Deleting/Restoring i of n" by mode. */
private suspend fun CoroutineScope.trashStep(dialog: LoadingDialog, activity: TrashActivity, index: Int, list: List<*>, mode: Int) {
    // Mode 0 picks the deleting text; any other mode picks the restoring text.
    val format = activity.getString(if (mode == 0) R.string.deleting_trash_items else R.string.restoring_items)
    (CopyTask(dialog, format, index, list, null, 18) as suspend CoroutineScope.() -> Unit).invoke(this)
}
