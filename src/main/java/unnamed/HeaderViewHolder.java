/*
 * Binds the header row of the theme list, with binding.first as its root view and the theme image
 * views held by the adapter.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

/** The theme settings' header: night mode and the 12 colour themes, the current one marked. */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final ThemeAdapter adapter;
    public final BindingHolder binding;

    public HeaderViewHolder(ThemeAdapter adapter, BindingHolder binding) {
        super((View) binding.first);
        this.adapter = adapter;
        this.binding = binding;
    }

    public void selectTheme(int index) {
        // Resource 0 clears an image, so only the view at index keeps a tick; an index out of
        // range clears them all.
        for (int i = 0; i < adapter.themeViews.size(); i++) {
            ((ImageView) adapter.themeViews.get(i)).setImageResource(i == index ? inno.gallerylocker.R.drawable.selected_tic : 0);
        }
    }
}
