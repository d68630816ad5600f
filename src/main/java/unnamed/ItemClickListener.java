package unnamed;

import android.view.View;

import kk.imagelocker.ImageChildListHiddenActivity;

/** A tap on a locked item of MediaAdapter host 1 (kind 4: grid tile). */
public final class ItemClickListener implements View.OnClickListener {
    public final ChildViewHolderBase holder;
    public final Object host;
    public final GalleryItem item;
    public final int kind;

    public ItemClickListener(ChildViewHolderBase holder, Object host, GalleryItem item, int kind) {
        this.holder = holder;
        this.host = host;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ImageChildListHiddenActivity activity = (ImageChildListHiddenActivity) host;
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
    }
}
