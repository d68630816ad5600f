/*
 * Loads trashed items on the IO dispatcher and shows them in a grid. It also toggles selection of
 * all items.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import kk.imagelocker.TrashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TrashActivity.showList() {
    with(binding) {
        progressBar.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
    }

    val list = withContext(Dispatchers.IO) { getTrashedItems() }

    binding.progressBar.visibility = View.GONE
    itemList = list

    // The grid layout and the adapter are built only on the first call; later calls only submit
    // the new list.
    if (adapter == null) {
        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(this@showList, FileLockerUtils.getGridColumnCount(this@showList, false))
        }
        adapter = ItemAdapter(this).also {
            binding.recyclerView.adapter = it
        }
    }

    adapter?.submit(list)
    // The empty text is hidden while loading and shown only once an empty result has arrived.
    binding.emptyText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE

    refreshMenu()
}

internal suspend fun TrashActivity.toggleSelectAll() {
    val selected = selectedItems

    // Entering selection mode selects every item by its id; leaving it clears the selection.
    selectionMode = !selectionMode
    selected.clear()
    if (selectionMode) {
        itemList.forEach { selected[it.id] = it }
    }
    // Adapter and menu updates run on the main dispatcher, whatever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        adapter?.notifyDataSetChanged()
        refreshMenu()
    }
}
