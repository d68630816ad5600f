/*
 * Holds one grid cell's views and redraws its selection markers. The constructor hides the badge
 * once, based on the host activity's hideBadges flag. updateSelectionState shows or hides the
 * check and overlay from the host's selection mode, cover mode and selectedItems map.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView;
import kotlinx.coroutines.Job;

import kk.imagelocker.ImageChildListHiddenActivity;

public final class ImageChildViewHolder extends RecyclerView.ViewHolder {
    public final ImageChildBinding itemBinding;
    public Job selectionState;
    public final MediaAdapter parentAdapter;

    public ImageChildViewHolder(MediaAdapter parentAdapter, ImageChildBinding binding) {
        super((ConstraintLayout) binding.root);
        this.parentAdapter = parentAdapter;
        itemBinding = binding;

        // The adapter's host must be an ImageChildListHiddenActivity, or this cast throws.
        // hideBadges is read only here, so holders that already exist keep their badge state if
        // the flag later changes.
        ImageChildListHiddenActivity activity = (ImageChildListHiddenActivity) parentAdapter.getHost();
        if (activity.hideBadges) {
            ((AppCompatImageView) binding.badgeView).setVisibility(View.GONE);
        }
    }

    public final void updateSelectionState(GalleryItem item) {
        ImageChildListHiddenActivity hostActivity = (ImageChildListHiddenActivity) parentAdapter.getHost();
        ImageChildBinding binding = itemBinding;

        // In these two modes both markers follow membership: with selectionMode on and item.id in
        // selectedItems, both become VISIBLE; otherwise both are GONE.
        if (hostActivity.selectionMode || hostActivity.isCoverMode) {
            boolean isSelected = hostActivity.selectedItems.containsKey(item.id);

            ((AppCompatImageView) binding.checkView).setVisibility(isSelected ? View.VISIBLE : View.GONE);
            ((AppCompatImageView) binding.overlayView).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        } else {
            ((AppCompatImageView) binding.overlayView).setVisibility(View.GONE);
            ((AppCompatImageView) binding.checkView).setVisibility(View.GONE);
        }
    }
}
