package unnamed;

import android.view.View;

/** A row of the help list. */
public final class HelpViewHolder extends ChildViewHolderBase {
    public final ItemAlbumBinding binding;

    public HelpViewHolder(ItemAlbumBinding binding) {
        super((View) binding.root);
        this.binding = binding;
    }
}
