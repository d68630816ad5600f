package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import inno.gallerylocker.R;

import kk.gallerylock.AppIconChangeActivity;
import kk.gallerylock.HelpActivity;
import kk.imagelocker.ImageChildListHiddenActivity;

/**
 * A tap on a locked item of MediaAdapter host 1 (kind 4: grid tile), on an app icon row (asks,
 * then ClickHandler 0 sets the icon) or on a help row's top (expands or collapses it).
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object host;
    public final Object item;
    public final Object holder;
    public final int kind;

    public ItemClickListener(RecyclerView.ViewHolder holder, Object host, GalleryItem item, int kind) {
        this.host = host;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    public ItemClickListener(AppIconItem item, int kind, AppIconChangeActivity activity) {
        this.host = activity;
        this.item = item;
        this.holder = null;
        this.kind = kind;
    }

    public ItemClickListener(HelpActivity activity, HelpItem item, HelpViewHolder holder) {
        this.host = activity;
        this.item = item;
        this.holder = holder;
        this.kind = 0;
    }

    @Override
    public void onClick(View view) {
        if (this.item instanceof GalleryItem) {
            ImageChildListHiddenActivity activity = (ImageChildListHiddenActivity) host;
            GalleryItem item = (GalleryItem) this.item;
            // In selection or cover mode a tap toggles the item; a cover pick holds one item only.
            if (activity.selectionMode || activity.isCoverMode) {
                if (activity.selectedItems.containsKey(item.id)) {
                    activity.selectedItems.remove(item.id);
                } else {
                    if (activity.isCoverMode) {
                        activity.selectedItems.clear();
                    }
                    activity.selectedItems.put(item.id, item);
                }
                activity.notifyRangeChanged(0, activity.items.size());
            } else {
                activity.openItem(item);
            }
            return;
        }
        if (this.item instanceof AppIconItem) {
            AppIconItem item = (AppIconItem) this.item;
            if (item.selected) {
                return;
            }
            new MaterialAlertDialogBuilder((AppIconChangeActivity) host).setTitle(item.title).setMessage(R.string.change_app_icon_message)
                    .setPositiveButton(android.R.string.ok, new ClickHandler(host, 0, item.option))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return;
        }
        HelpItem item = (HelpItem) this.item;
        item.expanded = !item.expanded;
        ((HelpActivity) host).adapter.notifyItemChanged(((HelpViewHolder) holder).getAdapterPosition());
    }
}
