package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** A row of the help list. */
public final class HelpViewHolder extends RecyclerView.ViewHolder {
    public final ItemAlbumBinding binding;

    public HelpViewHolder(ItemAlbumBinding binding) {
        super((View) binding.root);
        this.binding = binding;
    }
}
