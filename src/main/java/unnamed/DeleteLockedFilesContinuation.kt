/*
 * Removes a locked folder's database rows, then each of its stored files, and shows progress in a
 * loading dialog. The database delete matches the path and a type taken from the fragment's image
 * flag. If that delete fails, the error is only logged and the file loop still runs. This must run
 * inside a coroutine because the progress update switches to the main dispatcher.
 */
package unnamed

import android.provider.DocumentsContract
import android.util.Log
import java.io.File
import kk.dialogs.LoadingDialog
import kk.imagelocker.ImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteLockedFiles(
    fragment: ImageFragment,
    filePath: String,
    lockedFiles: List<GalleryItem>,
    progressDialog: LoadingDialog,
    rootPath: String
) {
    var activity = fragment.mainActivity
    try {
        FileLockerUtils.getDatabase(activity).delete(
            "lockedfiles",
            "filepath=? and type = ?",
            arrayOf(filePath, if (fragment.isImage) "image" else "video")
        )
    } catch (e: Exception) {
        e.printStackTrace()
        Log.i("DB Error", e.toString())
    }
    lockedFiles.forEachIndexed(action = { index, it ->
        // Progress is shown on the main thread before each file is removed
        withContext(Dispatchers.Main) {
            // For example, rootPath "Photos" at index 0 of 3 items shows "Photos 1/3".
            progressDialog.setMessage(rootPath + " " + (index + 1) + "/" + lockedFiles.size)
        }
        if (AppHelpers.isAtLeastR(fragment.mainActivity)) {
            FileLockerUtils.insertTrashFile(
                fragment.mainActivity,
                it,
                fragment.isImage
            )
        } else {
            // The path joins the storage root for the item's id, the hidden locker folder and the
            // id.
            var file =
                StringUtils.concat3(
                    fragment.mainActivity.getStorageRoot(it.id),
                    "/.innogallerylocker/",
                    it.id
                )
            var file2 = File(file)
            // Files on the SD card can only be removed through the document provider
            if (AppHelpers.isBeforeR(fragment.mainActivity) && DebugFlags.hasSdCardAccess(fragment.mainActivity) && file.startsWith(
                    StorageHelper.instance.getSdcardPath(fragment.mainActivity),
                    false
                )
            ) {
                val pair = ContextDirs.findDocument(
                    fragment.mainActivity,
                    file2,
                    file2.isDirectory
                )
                // If no document is found, the file stays in place and no error is raised.
                if (pair != null) {
                    val context = pair.first
                    val uri = pair.second
                    try {
                        val contentResolver = context.contentResolver
                        DocumentsContract.deleteDocument(contentResolver, uri)
                    } catch (unused: Exception) {
                    }

                }
            } else {
                // The boolean result is ignored, so a failed delete goes unreported.
                file2.delete()
            }
        }
    })
}
