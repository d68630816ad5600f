/*
 * Background work of the locked-documents screen. Each task reads the activity's selectedItems or
 * the database, posting progress text to the main thread while the work stays in the caller's
 * context. Trash moves a record between tables, and unlock copies the hidden file out before it
 * drops the row and the file.
 */
package unnamed

import android.content.ContentValues
import android.media.MediaScannerConnection
import inno.gallerylocker.R
import java.io.File
import kk.dialogs.LoadingDialog
import kk.document.DocChildListHiddenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Kind 0 reads the locked documents (documenttable); kind 2 redraws the list and its title. */
class DocListTask(private val activity: DocChildListHiddenActivity, private val kind: Int) {
    suspend operator fun invoke(scope: CoroutineScope): Any {
        // Kind 2 only redraws and returns Unit; every other kind reads the table and returns the
        // list.
        if (kind == 2) {
            activity.refreshViews()
            return Unit
        }
        val list = ArrayList<DocItem>()
        try {
            FileLockerUtils.getDatabase(activity).rawQuery("select fileid, filepath, filename, filesize from documenttable", null).use {
                while (it.moveToNext()) {
                    // Column order follows the select, so index 2 is the name and 1 the path,
                    // matching DocItem's (id, name, path, size); a null text becomes empty.
                    list.add(DocItem(it.getString(0), it.getString(2) ?: "", it.getString(1) ?: "", it.getString(3) ?: ""))
                }
            }
        } catch (e: Exception) {
            // On an error the rows read so far are still returned, and use has already closed the
            // cursor.
            e.printStackTrace()
        }
        return list
    }
}

/**
 * Kind 1: the selected documents go to the trash: a trashtable row each (type "doc"), their
 * documenttable row removed; the file stays in `.innogallerylocker/Docs` for a restore.
 */
class HiddenDocumentsTask(
    private val activity: DocChildListHiddenActivity,
    private val dialog: LoadingDialog,
    private val completion: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A snapshot, so the loop does not see changes made to the selection while it runs.
        val selected = activity.selectedItems.values.toList()
        selected.forEachIndexed { i, item ->
            withContext(Dispatchers.Main) {
                // Shows e.g. 2/5 after the message for the second of five documents.
                dialog.setMessage(activity.getString(R.string.deleting_items) + " " + (i + 1) + "/" + selected.size)
            }
            try {
                val values = ContentValues()
                values.put("fileid", item.id)
                values.put("filepath", item.path)
                values.put("filename", item.name)
                values.put("filesize", item.size)
                values.put("type", "doc")
                FileLockerUtils.getDatabase(activity).insert("trashtable", null, values)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs even when the insert threw, so the document then leaves the list without a
            // trash row.
            FileLockerUtils.deleteDocument(activity, item.id)
        }
    }
}

/** The selected documents move back to `<root>/GalleryLocker_UnLocked_Pic/Docs/<name>`. */
class UnlockDocumentsTask(
    private val activity: DocChildListHiddenActivity,
    private val dialog: LoadingDialog,
    private val completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val selected = activity.selectedItems.values.toList()
        selected.forEachIndexed { i, item ->
            withContext(Dispatchers.Main) {
                dialog.setMessage(String.format(activity.getString(R.string.unlocking_items), i + 1, selected.size))
            }
            val root = activity.storageRootFor("/Docs/" + item.id)
            val dir = File("$root/GalleryLocker_UnLocked_Pic/Docs")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val target = "${dir.path}/${item.name}"
            // On a failed copy, or a folder that could not be made, the row and the hidden file
            // stay and the document remains locked.
            if (dir.exists() && FileCopier.copyFile(activity, "$root/.innogallerylocker/Docs/${item.id}", target)) {
                FileLockerUtils.deleteDocument(activity, item.id)
                File("$root/.innogallerylocker/Docs/${item.id}").delete()
                MediaScannerConnection.scanFile(activity, arrayOf(target), null, null)
            }
        }
    }
}
