/*
 * Holds one album row's binding and a link back to the MediaAdapter that made it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import kotlinx.coroutines.Job;

/** An album row of the list layout (MediaAdapter host 2, not selectable). */
public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public final MediaAdapter parentAdapter;
    public final ImageChildBinding itemBinding;
    /**
     * The only mutable field; it starts null.
     */
    public Job selectionState;

    public AlbumViewHolder(MediaAdapter parentAdapter, ImageChildBinding binding) {
        // binding.root becomes the holder's itemView, so the binding must already be inflated.
        super(binding.root);
        this.parentAdapter = parentAdapter;
        itemBinding = binding;
    }
}
