/*
 * Shows the locked documents in a RecyclerView; the list arrives whole through submitItems, while
 * the selection and action mode live in the activity, keyed by document id. Each bind reads that
 * shared state, and the row listeners write to it and ask the activity to refresh.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import inno.gallerylocker.R
import kk.document.DocChildListHiddenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The rows of the locked documents: tap opens (CopyTask 8) or, while selecting, toggles; long press selects. */
class DocAdapter(private val activity: DocChildListHiddenActivity) : RecyclerView.Adapter<DocAdapter.Holder>() {
    private var items: List<DocItem> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.imageview1)
        val indicator: ImageView = view.findViewById(R.id.indicatorImg)
        val dullOverlay: ImageView = view.findViewById(R.id.dullOverlay)
        val title: TextView = view.findViewById(R.id.titleTxt)
        val size: TextView = view.findViewById(R.id.filesizeTxt)
    }

    fun submitItems(list: List<DocItem>) {
        items = list
        // The whole list is redrawn with no diffing, so any change rebinds every row.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.docchildlist_items, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        holder.size.text = item.size
        holder.icon.setImageResource(FileLockerUtils.getDocIconResource(item.name))
        // Selection is looked up by id, so a row keeps its mark across rebinds and list changes.
        val selected = activity.selectedItems.containsKey(item.id)
        holder.indicator.visibility = if (selected) View.VISIBLE else View.GONE
        holder.dullOverlay.visibility = if (selected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            if (activity.actionMode != null) {
                // Toggles the row: remove gives null when the id was not selected, and the item is
                // then added.
                if (activity.selectedItems.remove(item.id) == null) activity.selectedItems[item.id] = item
                activity.refreshViews()
            } else {
                // Outside selection a tap opens the document through CopyTask kind 8, launched in
                // the activity's lifecycle scope.
                val open = CopyTask(activity, item.id, item.name, null, 8)
                @Suppress("UNCHECKED_CAST")
                activity.lifecycleScope.launch(block = open as suspend CoroutineScope.() -> Unit)
            }
        }
        holder.itemView.setOnLongClickListener {
            // Returning true consumes the long press, so no click follows it.
            activity.startSelection(item)
            true
        }
    }
}
