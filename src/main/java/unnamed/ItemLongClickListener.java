package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kk.imagelocker.ImageChildListHiddenActivity;

/** A long press on a locked item of MediaAdapter host 1 (kind 1: grid tile) starts the selection. */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Object host;
    public final GalleryItem item;
    public final int kind;

    public ItemLongClickListener(RecyclerView.ViewHolder holder, Object host, GalleryItem item, int kind) {
        this.holder = holder;
        this.host = host;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        ImageChildListHiddenActivity activity = (ImageChildListHiddenActivity) host;
        if (activity.actionMode == null) {
            activity.startSelection(item);
        }
        return true;
    }
}
