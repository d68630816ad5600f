package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** A background tile of the theme settings. */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ThemeAdapter adapter;
    public final ComponentRef binding;

    public ItemViewHolder(ThemeAdapter adapter, ComponentRef binding) {
        super((View) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
