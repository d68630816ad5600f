/*
 * Runs one action for DocChildListHiddenActivity, chosen by kind. Kinds 0 and 1 pass the "/Docs/"
 * path of the first selected item to handlePath, each with a different ChildListCallback kind.
 * Kind 2 reloads the list on IO and rebinds the adapter and the empty view. Kind 3 toggles
 * select-all and then runs DocListTask kind 2 on Main. Any other kind copies each selected item
 * into a share folder and returns content Uris for the copies. Every other branch returns Unit.
 */
package unnamed

import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import java.io.File
import kk.document.DocChildListHiddenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DocumentListCoroutine(
    private val activity: DocChildListHiddenActivity,
    private val kind: Int
) {

    suspend operator fun invoke(scope: CoroutineScope): Any {
        when (kind) {
            0 -> {
                // first() throws on an empty map, so at least one item must be selected.
                val item = activity.selectedItems.values.first()
                activity.handlePath(
                    "/Docs/" + item.id,
                    ChildListCallback(activity, 1)
                )
            }
            1 -> {
                val item = activity.selectedItems.values.first()
                activity.handlePath(
                    "/Docs/" + item.id,
                    ChildListCallback(activity, 3)
                )
            }
            2 -> {
                (activity.binding.emptyView as MaterialTextView).visibility = View.GONE

                val list = withContext(Dispatchers.IO) {
                    DocListTask(activity, 0)(this)
                } as ArrayList<DocItem>


                // Any open action mode is finished before the items are replaced.
                activity.actionMode?.finish()

                activity.items = list

                // The adapter is created and attached only on the first load. Later loads only
                // submit the new list to it.
                if (activity.adapter == null) {
                    activity.adapter = DocAdapter(activity)

                    (activity.binding.recyclerView as RecyclerView).adapter = activity.adapter
                }
                // After this, the empty view shows only when the loaded list has no items.
                activity.adapter?.submitItems(list)
                (activity.binding.emptyView as MaterialTextView).visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
                activity.refreshViews()
            }
            3 -> {
                val selected = activity.selectedItems

                // Toggles select-all. The selection is always cleared first and refilled keyed by
                // id, so items sharing an id collapse into one entry.
                activity.allSelected = !activity.allSelected

                selected.clear()
                if (activity.allSelected) {
                    for (item in activity.items) {
                        selected[item.id] = item
                    }
                }
                // The redraw task runs on Main because it touches views.
                withContext(Dispatchers.Main) {
                    DocListTask(activity, 2)(this)
                }
            }
            else -> {
                // Waits 200 ms before any copying starts.
                delay(200L)

                val files = ArrayList<Uri>()

                // A snapshot is taken, so changes to the selection during the copies do not affect
                // this loop.
                for (docItem in activity.selectedItems.values.toList()) {
                    val storageRoot = activity.storageRootFor("/Docs/" + docItem.id)

                    // mkdirs does nothing when the folder already exists, so rebuilding it on
                    // every pass does no harm.
                    val shareDir = File(StorageHelper.instance.getInternalPath(activity) + "/.innogallerylocker/share")
                    shareDir.mkdirs()

                    // The target is named by name, so two items with the same name
                    // write to one file and yield the same Uri.
                    FileCopier.copyFile(
                        activity,
                        "$storageRoot/.innogallerylocker/Docs/${docItem.id}",
                        "${shareDir.absolutePath}/${docItem.name}"
                    )
                    // The package name is used as the FileProvider authority. One Uri is added per
                    // selected item, in map order.
                    files.add(
                        FileProvider.getUriForFile(
                            activity,
                            activity.packageName,
                            File("${shareDir.absolutePath}/${docItem.name}")
                        )
                    )
                }
                // The list may contain duplicate Uris, and it is empty when nothing is selected.
                return files
            }
        }
        return Unit
    }
}
