package unnamed;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import inno.gallerylocker.R;

import kk.gallerylock.AppIconChangeActivity;
import kk.gallerylock.HelpActivity;

/** A click on an app icon row (asks, then ClickHandler 0 sets the icon) or on a help row's top (expands or collapses it). */
public final class ItemClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;

    public ItemClickListener(AppIconItem item, int kind, AppIconChangeActivity activity) {
        this.first = activity;
        this.second = item;
        this.third = null;
    }

    public ItemClickListener(HelpActivity activity, HelpItem item, HelpViewHolder holder) {
        this.first = activity;
        this.second = item;
        this.third = holder;
    }

    @Override
    public void onClick(View view) {
        if (second instanceof AppIconItem) {
            AppIconItem item = (AppIconItem) second;
            if (item.selected) {
                return;
            }
            new MaterialAlertDialogBuilder((AppIconChangeActivity) first).setTitle(item.title).setMessage(R.string.change_app_icon_message)
                    .setPositiveButton(android.R.string.ok, new ClickHandler(first, 0, item.option))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return;
        }
        HelpItem item = (HelpItem) second;
        item.expanded = !item.expanded;
        ((HelpActivity) first).adapter.notifyItemChanged(((HelpViewHolder) third).getAdapterPosition());
    }
}
