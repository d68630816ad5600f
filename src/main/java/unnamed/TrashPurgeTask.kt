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
    // Copies the map values so the loop and the progress count work on a fixed list.
    val fileIdList = activity.selectedItems.values.toMutableList()

    fileIdList.forEachIndexed { index, fileIdProperty ->
        withContext(Dispatchers.Main) { trashStep(dialog, activity, index, fileIdList, 0) }
        // The trash record is removed before the stored file is deleted.
        FileLockerUtils.deleteTrashFile(activity, fileIdProperty.id)

        if (fileIdProperty.isDocument) {
            val docFilePath = StringUtils.concat3(
                activity.getStorageRoot("/Docs/" + fileIdProperty.id),
                "/.innogallerylocker/Docs/",
                fileIdProperty.id
            )
            deleteLockedFile(activity, docFilePath)
        } else {
            val filePath = StringUtils.concat3(
                activity.getStorageRoot(fileIdProperty.id),
                "/.innogallerylocker/",
                fileIdProperty.id
            )
            deleteLockedFile(activity, filePath)
        }
    }
}

suspend fun restoreTrashFiles(activity: TrashActivity, dialog: LoadingDialog) {
    val fileIdList = activity.selectedItems.values.toMutableList()

    fileIdList.forEachIndexed { index, fileIdProperty ->
        withContext(Dispatchers.Main) { trashStep(dialog, activity, index, fileIdList, 1) }
        FileLockerUtils.deleteTrashFile(activity, fileIdProperty.id)
        if (fileIdProperty.isDocument) {
            val docItem = DocItem(
                fileIdProperty.id,
                fileIdProperty.name,
                size = fileIdProperty.size
            )
            FileLockerUtils.insertDocument(activity, docItem)
        } else {
            // A failed insert is only printed, so the remaining files are still restored.
            try {
                val values = ContentValues().apply {
                    put("fileid", fileIdProperty.id)
                    put("filepath", fileIdProperty.path)
                    put("filename", fileIdProperty.name)
                    put("thumbnailpath", fileIdProperty.thumbnailPath)
                    put("duration", fileIdProperty.duration)
                    put("filesize", fileIdProperty.size)
                    put("type", if (fileIdProperty.isImage) "image" else "video")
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
    // The documents route is taken only when all three checks pass; otherwise a plain File.delete
    // is used.
    if (AppHelpers.isBeforeR(activity) && DebugFlags.hasSdCardAccess(activity) &&
        path.startsWith(StorageHelper.instance.getSdcardPath(activity), false)
    ) {
        // A null URI skips deletion, and deleteDocument errors are ignored.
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
    val format = activity.getString(if (mode == 0) R.string.deleting_trash_items else R.string.restoring_items)
    (CopyTask(dialog, format, index, list, null, 18) as suspend CoroutineScope.() -> Unit).invoke(this)
}
