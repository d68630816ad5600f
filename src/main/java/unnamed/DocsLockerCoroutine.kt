package unnamed

import inno.gallerylocker.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kk.dialogs.LoadingDialog
import kk.document.DocsListActivity

suspend fun lockDocs(activity: DocsListActivity, pd: LoadingDialog) {
    val s = activity.docItems
    for (i in s.indices) {
        // Progress is shown on the main thread.
        withContext(
            Dispatchers.Main,
            CopyTask(pd, activity.getString(R.string.locking_items), i, s, null, 18) as suspend CoroutineScope.() -> Unit
        )
        val kkDocumentItem = s[i]
        val root: String = activity.storageRootFor(kkDocumentItem.filePath)
        val file = File("$root/.innogallerylocker/Docs")
        if (!file.exists()) {
            try {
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
        // Checked again because a failed mkdirs or a swallowed exception leaves no folder, and
        // such an item is then skipped.
        if (file.exists()) {
            // Adding the loop index keeps names distinct when several items are handled within the
            // same millisecond, e.g. clock 1000 gives "1000" for item 0 and "1001" for item 1.
            val newName = (System.currentTimeMillis() + i).toString()
            val docItem = DocItem(newName, kkDocumentItem.fileName, size = kkDocumentItem.fileSize)
            FileLockerUtils.insertDocument(activity, docItem)
            // The document moves into the locker: the original goes once it is copied.
            if (FileCopier.copyFile(activity, kkDocumentItem.filePath, "$root/.innogallerylocker/Docs/$newName")) {
                File(kkDocumentItem.filePath).delete()
            }
        }
    }
}

/** The lock step of DocsListActivity: lockDocs, then the dialog goes and the screen closes with 1111. */
suspend fun lockDocsAndClose(activity: DocsListActivity, pd: LoadingDialog) {
    lockDocs(activity, pd)
    pd.dismissThen {
        AppHelpers.showToastResource(activity, R.string.successfully_locked)
        activity.setResult(1111)
        activity.finish()
    }
}
