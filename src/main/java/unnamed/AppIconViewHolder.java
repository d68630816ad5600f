package unnamed;

import android.view.View;

/** A row of the app icon list. */
public final class AppIconViewHolder extends ChildViewHolderBase {
    public final QuadHolder binding;

    public AppIconViewHolder(QuadHolder binding) {
        super((View) binding.card);
        this.binding = binding;
    }
}
