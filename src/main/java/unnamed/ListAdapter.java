/*
 * Feeds a RecyclerView with rows for one of two screens, chosen by type: 0 reads the icon list of
 * an AppIconChangeActivity host, and any other value reads the help list of a HelpActivity host.
 * The same type switch runs in getItemCount, onCreateViewHolder and onBindViewHolder, so host must
 * really be the activity that type names, or each cast fails with ClassCastException.
 * onCreateViewHolder inflates the row layout and collects its child views into a binding held by
 * the view holder. onBindViewHolder then copies one item's fields into those views and attaches a
 * click listener built from the item and the activity.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import inno.gallerylocker.R;

import kk.gallerylock.AppIconChangeActivity;
import kk.gallerylock.HelpActivity;

public final class ListAdapter extends BaseListAdapter {
    /**
     * Fixed at construction, so the three adapter methods always take the same branch for a given
     * adapter.
     */
    public final int type;
    public final BaseActivity host;

    public ListAdapter(BaseActivity host,int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0:
                return ((AppIconChangeActivity) host).iconItems.size();
            default:
                return ((HelpActivity) host).helpItems.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            case 0: {
                AppIconViewHolder iconHolder = (AppIconViewHolder) holder;
                AppIconChangeActivity activity = (AppIconChangeActivity) host;
                AppIconItem item = (AppIconItem) activity.iconItems.get(position);
                // Each bind overwrites every view of the row and sets a fresh click listener on
                // the card built from this item, so nothing from the item a recycled row showed
                // before survives.
                QuadHolder binding = iconHolder.binding;
                TextView titleView = (MaterialTextView) binding.title;
                titleView.setText(item.title);
                ((AppCompatImageView) binding.icon).setImageResource(item.iconRes);
                boolean selected = item.selected;
                CompoundButton radioButton = (AppCompatRadioButton) binding.radioButton;
                // Both branches set the checked state and the typeface because rows are reused;
                // without the else branch a reused row could stay checked and bold for an
                // unselected item.
                if (selected) {
                    radioButton.setChecked(true);
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    radioButton.setChecked(false);
                    titleView.setTypeface(Typeface.DEFAULT);
                }
                ((MaterialCardView) binding.card).setOnClickListener(new ItemClickListener(item, 1, activity));
                return;
            }
            default: {
                HelpViewHolder helpHolder = (HelpViewHolder) holder;
                HelpActivity activity = (HelpActivity) host;
                HelpItem item = (HelpItem) activity.helpItems.get(position);
                // Unlike the icon row's listener, the top card's listener receives the activity,
                // the item and this view holder.
                ItemAlbumBinding binding = helpHolder.binding;
                TextView titleView = (MaterialTextView) binding.titleText;
                AppCompatImageView arrowImage = (AppCompatImageView) binding.arrowImage;
                titleView.setText(item.title);
                ((MaterialTextView) binding.descriptionText).setText(item.description);
                AppCompatImageView image = (AppCompatImageView) binding.image;
                // The size comes from the activity, not the item, so every help image gets the
                // same width and height.
                image.getLayoutParams().width = activity.imageWidth;
                image.getLayoutParams().height = activity.imageHeight;
                image.setImageResource(item.imageRes);
                boolean expanded = item.expanded;
                View bottomLayout = (RelativeLayout) binding.bottomLayout;
                // Collapsed rows use GONE, which hides the bottom layout and removes its space,
                // and show the down arrow; expanded rows show it with the up arrow.
                if (expanded) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.drawable.up_arrow);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.drawable.down_arrow);
                }
                ((CardView) binding.topLayout).setOnClickListener(new ItemClickListener(activity, item, helpHolder));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null unless every required view is found; it is returned after
        // CoroutineErrors.fail only if that call returns.
        RecyclerView.ViewHolder holder = null;
        switch (this.type) {
            case 0: {
                // Inflated with attachToRoot false because RecyclerView adds the row itself; the
                // root is then used as the MaterialCardView of the binding.
                View inflate = ((AppIconChangeActivity) host).getLayoutInflater().inflate(R.layout.app_icon_change_activity_items, viewGroup, false);
                // missingId always holds the id currently being looked up. If a lookup fails, the message
                // names the first view missing from the layout.
                int missingId = R.id.icon_image;
                AppCompatImageView appCompatImageView = (AppCompatImageView) FileCopier.findView(inflate, R.id.icon_image);
                if (appCompatImageView != null) {
                    missingId = R.id.radio_button;
                    AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) FileCopier.findView(inflate, R.id.radio_button);
                    if (appCompatRadioButton != null) {
                        missingId = R.id.title;
                        MaterialTextView materialTextView = (MaterialTextView) FileCopier.findView(inflate, R.id.title);
                        if (materialTextView != null) {
                            QuadHolder quadHolder = new QuadHolder((MaterialCardView) inflate, appCompatImageView, appCompatRadioButton, materialTextView);
                            holder = new AppIconViewHolder(quadHolder);
                            return holder;
                        }
                    }
                }
                // Reached when any lookup returned null; getResourceName turns the last tried ID
                // into its resource name for the message.
                CoroutineErrors.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return holder;
            }
            default: {
                View inflate = ((HelpActivity) host).getLayoutInflater().inflate(R.layout.help_activity_items, viewGroup, false);
                // Lookups run in the order arrow_image, bottom_layout, description_txt, image1,
                // title1, top_layout, and the first absent view is the one reported.
                int missingId = R.id.arrow_image;
                AppCompatImageView arrowImage = (AppCompatImageView) FileCopier.findView(inflate, R.id.arrow_image);
                if (arrowImage != null) {
                    missingId = R.id.bottom_layout;
                    RelativeLayout bottomLayout = (RelativeLayout) FileCopier.findView(inflate, R.id.bottom_layout);
                    if (bottomLayout != null) {
                        missingId = R.id.description_txt;
                        MaterialTextView descriptionText = (MaterialTextView) FileCopier.findView(inflate, R.id.description_txt);
                        if (descriptionText != null) {
                            missingId = R.id.image1;
                            AppCompatImageView image = (AppCompatImageView) FileCopier.findView(inflate, R.id.image1);
                            if (image != null) {
                                // A help_activity_items root of any type other than RelativeLayout
                                // fails this cast instead of producing the missing-view message.
                                RelativeLayout rootLayout = (RelativeLayout) inflate;
                                missingId = R.id.title1;
                                MaterialTextView titleText = (MaterialTextView) FileCopier.findView(inflate, R.id.title1);
                                if (titleText != null) {
                                    missingId = R.id.top_layout;
                                    CardView topLayout = (CardView) FileCopier.findView(inflate, R.id.top_layout);
                                    if (topLayout != null) {
                                        ItemAlbumBinding binding = new ItemAlbumBinding(rootLayout, arrowImage, bottomLayout, descriptionText, image, titleText, topLayout);
                                        holder = new HelpViewHolder(binding);
                                        return holder;
                                    }
                                }
                            }
                        }
                    }
                }
                CoroutineErrors.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return holder;
            }
        }
    }
}
