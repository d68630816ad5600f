/*
 * Moves each listed document into a hidden Docs folder under its own storage root, then closes the
 * list screen. lockDocs updates the loading dialog on the main thread before each item, creates
 * the folder if it is absent, records the document under a new timestamp name and copies it there,
 * deleting the original only after a successful copy. lockDocsAndClose runs after lockDocs
 * completes, then dismisses the dialog and finishes.
 */
package unnamed

import inno.gallerylocker.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kk.dialogs.LoadingDialog
import kk.document.DocsListActivity

suspend fun lockDocs(activity: DocsListActivity, dialog: LoadingDialog) {
    val docs = activity.docItems
    for (i in docs.indices) {
        withContext(
            Dispatchers.Main,
            CopyTask(dialog, activity.getString(R.string.locking_items), i, docs, null, 18) as suspend CoroutineScope.() -> Unit
        )
        val doc = docs[i]
        val root: String = activity.storageRootFor(doc.filePath)
        val file = File("$root/.innogallerylocker/Docs")
        if (!file.exists()) {
            try {
                // Before R, with SD card access, a folder under the SD card path is made through
                // SdCardHelper; every other case uses plain mkdirs.
                if (AppHelpers.isBeforeR(activity) && DebugFlags.hasSdCardAccess(activity)) {
                    val fileAbsolutePath = file.absolutePath
                    if (fileAbsolutePath.startsWith(StorageHelper.instance.getSdcardPath(activity), false)) {
                        SdCardHelper.makeDirs(activity, file)
                    } else {
                        file.mkdirs()
                    }
                } else {
                    file.mkdirs()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // If the folder still does not exist, the item is skipped.
        if (file.exists()) {
            // Adding i keeps names apart within one millisecond, e.g. time 5000 gives 5000, then
            // 5001.
            val newName = (System.currentTimeMillis() + i).toString()
            val docItem = DocItem(newName, doc.fileName, size = doc.fileSize)
            FileLockerUtils.insertDocument(activity, docItem)
            // The document moves into the locker: the original goes once it is copied.
            if (FileCopier.copyFile(activity, doc.filePath, "$root/.innogallerylocker/Docs/$newName")) {
                File(doc.filePath).delete()
            }
        }
    }
}

/** The lock step of DocsListActivity: lockDocs, then the dialog goes and the screen closes with 1111. */
suspend fun lockDocsAndClose(activity: DocsListActivity, dialog: LoadingDialog) {
    lockDocs(activity, dialog)
    dialog.dismissThen {
        AppHelpers.showToastResource(activity, R.string.successfully_locked)
        activity.setResult(1111)
        activity.finish()
    }
}
