/*
 * Recycler view holder for one selectable album tile, holding its adapter and binding.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import kotlinx.coroutines.Job;

/** An album tile of the grid layout (MediaAdapter host 2, selectable). */
public final class SelectableAlbumViewHolder extends RecyclerView.ViewHolder {
    public final MediaAdapter parentAdapter;
    public final ImageChildBinding itemBinding;
    /**
     * A mutable Job slot, null until something assigns it.
     */
    public Job selectionState;

    public SelectableAlbumViewHolder(MediaAdapter parentAdapter, ImageChildBinding binding) {
        // The item view is the binding's root, so the binding must be inflated first.
        super(binding.root);
        this.parentAdapter = parentAdapter;
        itemBinding = binding;
    }
}
