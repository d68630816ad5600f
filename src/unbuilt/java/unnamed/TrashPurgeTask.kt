package unnamed

import android.content.ContentValues
import android.provider.DocumentsContract
import java.io.File
import kk.dialogs.LoadingDialog
import kk.imagelocker.TrashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteTrashFiles(activity: TrashActivity, dialog: LoadingDialog) {
    // Copies the map values so the loop and the progress count work on a fixed list.
    val fileIdList = activity.trashMap.values.toMutableList()

    fileIdList.forEachIndexed { index, fileIdProperty ->
        withContext(Dispatchers.Main) { trashStep(dialog, activity, index, fileIdList, 0) }
        // The trash record is removed before the stored file is deleted.
        FileLockerUtils.deleteTrashFile(activity, fileIdProperty.fileId)

        if (fileIdProperty.inDocs) {
            val docFilePath = StringUtils.concat3(
                activity.storagePath("/Docs/" + fileIdProperty.fileId),
                "/.innogallerylocker/Docs/",
                fileIdProperty.fileId
            )
            deleteLockedFile(activity, docFilePath)
        } else {
            val filePath = StringUtils.concat3(
                activity.storagePath(fileIdProperty.fileId),
                "/.innogallerylocker/",
                fileIdProperty.fileId
            )
            deleteLockedFile(activity, filePath)
        }
    }
}

suspend fun restoreTrashFiles(activity: TrashActivity, dialog: LoadingDialog) {
    val fileIdList = activity.trashMap.values.toMutableList()

    fileIdList.forEachIndexed { index, fileIdProperty ->
        withContext(Dispatchers.Main) { trashStep(dialog, activity, index, fileIdList, 1) }
        FileLockerUtils.deleteTrashFile(activity, fileIdProperty.fileId)
        if (fileIdProperty.inDocs) {
            val docItem = DedupEngine(
                fileIdProperty.fileId,
                28,
                fileIdProperty.fileName,
                fileIdProperty.fileSize
            )
            FileLockerUtils.insertDocument(activity, docItem)
        } else {
            // A failed insert is only printed, so the remaining files are still restored.
            try {
                val values = ContentValues().apply {
                    put("fileid", fileIdProperty.fileId)
                    put("filepath", fileIdProperty.filePath)
                    put("filename", fileIdProperty.fileName)
                    put("thumbnailpath", fileIdProperty.thumbnailPath)
                    put("duration", fileIdProperty.duration)
                    put("filesize", fileIdProperty.fileSize)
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
    if (AppHelpers.isBeforeR(activity) && DebugFlags.hasDocumentAccess(activity) &&
        path.containsPath(DebugFlags.documentRootPath(activity), false)
    ) {
        // A null URI skips deletion, and deleteDocument errors are ignored.
        resolveDocumentUri(activity, file, file.isDirectory)?.let {
            try {
                DocumentsContract.deleteDocument(it.first.contentResolver, it.second)
            } catch (e: Exception) {}
        }
    } else {
        file.delete()
    }
}
