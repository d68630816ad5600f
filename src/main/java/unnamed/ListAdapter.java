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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import inno.gallerylocker.R;

import kk.gallerylock.AppIconChangeActivity;
import kk.gallerylock.HelpActivity;

/**
 * With type 0 the host must be an AppIconChangeActivity. With any other type it must be a
 * HelpActivity. A mismatched host throws ClassCastException on first use.
 */
public final class ListAdapter extends BaseListAdapter {
    public final int type;
    public final BaseActivity host;

    public ListAdapter(BaseActivity baseActivity,int i) {
        this.type = i;
        this.host = baseActivity;
    }

    @Override
    public final int getItemCount() {
        int i = this.type;
        BaseActivity baseActivity = this.host;
        switch (i) {
            case 0:
                // The count comes from the same list that onBindViewHolder indexes, so a bound
                // position is always a valid index into it.
                return ((AppIconChangeActivity) baseActivity).iconItems.size();
            default:
                return ((HelpActivity) baseActivity).helpItems.size();
        }
    }

    @Override
    public final void onBindViewHolder(ChildViewHolderBase childViewHolderBase, int i) {
        int i2 = this.type;
        BaseActivity baseActivity = this.host;
        switch (i2) {
            case 0: {
                AppIconViewHolder iconHolder = (AppIconViewHolder) childViewHolderBase;
                AppIconChangeActivity activity = (AppIconChangeActivity) baseActivity;
                AppIconItem item = (AppIconItem) activity.iconItems.get(i);
                // QuadHolder fields follow its constructor order in onCreateViewHolder: first is
                // the card, second the icon, third the radio button, fourth the title.
                QuadHolder binding = iconHolder.binding;
                TextView titleView = (MaterialTextView) binding.fourth;
                titleView.setText(item.title);
                ((AppCompatImageView) binding.second).setImageResource(item.iconRes);
                boolean selected = item.selected;
                CompoundButton radioButton = (AppCompatRadioButton) binding.third;
                // Both branches set the checked state and the typeface. That way a reused holder
                // never keeps the previous item's look.
                if (selected) {
                    radioButton.setChecked(true);
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    radioButton.setChecked(false);
                    titleView.setTypeface(Typeface.DEFAULT);
                }
                ((MaterialCardView) binding.first).setOnClickListener(new ItemClickListener(item, 1, activity));
                return;
            }
            default: {
                HelpViewHolder helpHolder = (HelpViewHolder) childViewHolderBase;
                HelpActivity activity = (HelpActivity) baseActivity;
                HelpItem item = (HelpItem) activity.helpItems.get(i);
                // ItemAlbumBinding fields follow its constructor order: first root, second arrow,
                // third bottom layout, fourth description, fifth image, sixth title, seventh top
                // card.
                ItemAlbumBinding binding = helpHolder.binding;
                TextView titleView = (MaterialTextView) binding.sixth;
                AppCompatImageView arrowImage = (AppCompatImageView) binding.second;
                titleView.setText(item.title);
                ((MaterialTextView) binding.fourth).setText(item.description);
                AppCompatImageView image = (AppCompatImageView) binding.fifth;
                // The image size is taken from the activity on every bind, so all rows share the
                // same dimensions.
                image.getLayoutParams().width = activity.imageWidth;
                image.getLayoutParams().height = activity.imageHeight;
                image.setImageResource(item.imageRes);
                boolean expanded = item.expanded;
                View bottomLayout = (RelativeLayout) binding.third;
                // The expanded flag drives both the visibility of the bottom layout and the
                // direction of the arrow. The two must change together.
                if (expanded) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.drawable.up_arrow);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.drawable.down_arrow);
                }
                ((CardView) binding.seventh).setOnClickListener(new ItemClickListener(activity, item, helpHolder));
                return;
            }
        }
    }

    @Override
    public final ChildViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {
        ChildViewHolderBase childViewHolderBase = null;
        int i2 = this.type;
        BaseActivity baseActivity = this.host;
        switch (i2) {
            case 0: {
                View inflate = ((AppIconChangeActivity) baseActivity).getLayoutInflater().inflate(R.layout.app_icon_change_activity_items, viewGroup, false);
                // i3 always holds the id currently being looked up. If a lookup fails, the message
                // names the first view missing from the layout.
                int i3 = R.id.icon_image;
                AppCompatImageView appCompatImageView = (AppCompatImageView) FileCopier.findView(inflate, R.id.icon_image);
                if (appCompatImageView != null) {
                    i3 = R.id.radio_button;
                    AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) FileCopier.findView(inflate, R.id.radio_button);
                    if (appCompatRadioButton != null) {
                        i3 = R.id.title;
                        MaterialTextView materialTextView = (MaterialTextView) FileCopier.findView(inflate, R.id.title);
                        if (materialTextView != null) {
                            // The inflated root itself must be a MaterialCardView, or this cast
                            // throws.
                            QuadHolder quadHolder = new QuadHolder((MaterialCardView) inflate, appCompatImageView, appCompatRadioButton, materialTextView);
                            childViewHolderBase = new AppIconViewHolder(quadHolder);
                            return childViewHolderBase;
                        }
                    }
                }
                CoroutineErrors.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
                return childViewHolderBase;
            }
            default: {
                View inflate = ((HelpActivity) baseActivity).getLayoutInflater().inflate(R.layout.help_activity_items, viewGroup, false);
                int i3 = R.id.arrow_image;
                AppCompatImageView arrowImage = (AppCompatImageView) FileCopier.findView(inflate, R.id.arrow_image);
                if (arrowImage != null) {
                    i3 = R.id.bottom_layout;
                    RelativeLayout bottomLayout = (RelativeLayout) FileCopier.findView(inflate, R.id.bottom_layout);
                    if (bottomLayout != null) {
                        i3 = R.id.description_txt;
                        MaterialTextView descriptionText = (MaterialTextView) FileCopier.findView(inflate, R.id.description_txt);
                        if (descriptionText != null) {
                            i3 = R.id.image1;
                            AppCompatImageView image = (AppCompatImageView) FileCopier.findView(inflate, R.id.image1);
                            if (image != null) {
                                // The layout root must be a RelativeLayout. It is cast only after
                                // the image lookup succeeds.
                                RelativeLayout rootLayout = (RelativeLayout) inflate;
                                i3 = R.id.title1;
                                MaterialTextView titleText = (MaterialTextView) FileCopier.findView(inflate, R.id.title1);
                                if (titleText != null) {
                                    i3 = R.id.top_layout;
                                    CardView topLayout = (CardView) FileCopier.findView(inflate, R.id.top_layout);
                                    if (topLayout != null) {
                                        ItemAlbumBinding binding = new ItemAlbumBinding(rootLayout, arrowImage, bottomLayout, descriptionText, image, titleText, topLayout);
                                        childViewHolderBase = new HelpViewHolder(binding);
                                        return childViewHolderBase;
                                    }
                                }
                            }
                        }
                    }
                }
                CoroutineErrors.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
                return childViewHolderBase;
            }
        }
    }
}
