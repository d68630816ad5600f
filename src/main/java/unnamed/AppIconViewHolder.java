/*
 * Keeps one row's QuadHolder. The holder's card is cast to View and used as the item view.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** A row of the app icon list. */
public final class AppIconViewHolder extends RecyclerView.ViewHolder {
    public final QuadHolder binding;

    public AppIconViewHolder(QuadHolder binding) {
        super((View) binding.card);
        this.binding = binding;
    }
}
