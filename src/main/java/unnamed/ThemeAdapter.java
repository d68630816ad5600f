/*
 * RecyclerView adapter for the theme settings screen, built from ThemeItem entries: one header row
 * followed by theme cards. onCreateViewHolder inflates the header or card layout and looks up
 * every required child view, reporting the first missing one by resource name through
 * CoroutineErrors.raise. onBindViewHolder fills the header's night-mode switch from the
 * app_theme_dark preference, wires the twelve theme buttons and marks the saved theme. For cards
 * it sizes them from the activity and picks the image, delete button and click target by whether
 * the card is the last one, a custom theme or a built-in one.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.materialswitch.MaterialSwitch;

import inno.gallerylocker.R;

import java.util.ArrayList;

import kk.settings.ThemeSettingsActivity;

public final class ThemeAdapter extends BaseListAdapter
{
    public final ThemeSettingsActivity activity;
    /**
     * Button ids for themes 1 to 12 in order; an id's array index is the zero-based theme number
     * handed to its click listener.
     */
    public final int[] themeButtonIds;
    /**
     * Image views of the header's theme buttons, kept in the same order as themeButtonIds.
     */
    public final ArrayList themeViews;

    public ThemeAdapter(final ThemeSettingsActivity activity) {
        super(new DiffCallback(5));
        this.activity = activity;
        this.themeButtonIds = new int[] { R.id.theme1_but, R.id.theme2_but, R.id.theme3_but, R.id.theme4_but, R.id.theme5_but, R.id.theme6_but, R.id.theme7_but, R.id.theme8_but, R.id.theme9_but, R.id.theme10_but, R.id.theme11_but, R.id.theme12_but };
        this.themeViews = new ArrayList();
    }

    // The header item uses view type 0, all other items view type 1.
    @Override
    public final int getItemViewType(final int position) {
        // The value returned here is the viewType that onCreateViewHolder switches on, so both
        // methods must use the same numbers.
        int viewType = 0;
        if (!((ThemeItem)this.getItem(position)).isHeader) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header and card holders are told apart by class; a holder of any other class is left
        // unbound.
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
            final BindingHolder bind = headerHolder.binding;
            final MaterialSwitch materialSwitch = (MaterialSwitch)bind.second;
            final ThemeAdapter adapter = headerHolder.adapter;
            final ThemeSettingsActivity activity = adapter.activity;
            final int[] themeButtonIds = adapter.themeButtonIds;
            final ArrayList themeViews = adapter.themeViews;
            // The checked state is restored before the new listener is installed, so this restore
            // is not reported to the new listener.
            materialSwitch.setChecked(AppHelpers.getPreferences(activity).getBoolean("app_theme_dark", false));
            materialSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(activity, 1));
            // Clearing before refilling keeps themeViews at twelve entries across repeated header
            // binds instead of letting it grow.
            themeViews.clear();
            for (int length = themeButtonIds.length, j = 0; j < length; ++j) {
                final int buttonId = themeButtonIds[j];
                final View viewById = ((LinearLayoutCompat)bind.first).findViewById(buttonId);
                final ImageView themeView = (ImageView)viewById;
                // Each listener receives the loop index j, so theme3_but reports theme index 2.
                themeView.setOnClickListener(new ThemeClickListener(activity, j, headerHolder));
                themeViews.add(themeView);
            }
            // current_theme is stored one-based with a default of 1, so subtracting 1 gives the
            // zero-based index matching j; with nothing saved the first button is selected.
            headerHolder.selectTheme(AppHelpers.getPreferences(activity).getInt("current_theme", 1) - 1);
        }
        else if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder)holder;
            final Object item = this.getItem(position);
            final ThemeItem themeItem = (ThemeItem)item;
            final ComponentRef binding = itemHolder.binding;
            final View cardView = (CardView)binding.card;
            final View topOverlay = (AppCompatImageView)binding.topOverlay;
            final View deleteButton = (AppCompatImageView)binding.deleteButton;
            final AppCompatImageView background = (AppCompatImageView)binding.background;
            final ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            final ThemeSettingsActivity activity = itemHolder.adapter.activity;
            // Card width and height come from the activity's itemWidth and itemHeight, truncated
            // to int.
            layoutParams.width = (int)activity.itemWidth;
            ((CardView)binding.card).getLayoutParams().height = (int)activity.itemHeight;
            // The last position in the activity's themeItems is the upload tile: it shows the
            // theme_upload drawable and never a delete button.
            if (itemHolder.getAdapterPosition() == activity.themeItems.size() - 1) {
                FileLockerUtils.loadResourceImage(activity, R.drawable.theme_upload, background);
                deleteButton.setVisibility(View.GONE);
            }
            else if (themeItem.isCustom) {
                // Custom themes load from imageSource and are the only cards that show a delete
                // button.
                FileLockerUtils.loadImageWithPlaceholder(activity, themeItem.imageSource, background, 0, null, null);
                deleteButton.setVisibility(View.VISIBLE);
                // The same listener class is used in three modes: 0 for the delete button, 1 for
                // the upload tile's background and 2 for the overlay of every other card.
                deleteButton.setOnClickListener(new ThemeItemClickListener(activity, themeItem, 0));
            }
            else {
                FileLockerUtils.loadResourceImage(activity, themeItem.drawableRes, background);
                deleteButton.setVisibility(View.GONE);
            }
            ((AppCompatImageView)binding.selectedTick).setVisibility(themeItem.isSelected ? View.VISIBLE : View.GONE);
            // On the upload tile the overlay is made INVISIBLE, keeping its layout space, and the
            // click is bound to the background instead.
            if (activity.themeItems.size() - 1 == itemHolder.getAdapterPosition()) {
                topOverlay.setVisibility(View.INVISIBLE);
                background.setOnClickListener(new ThemeItemClickListener(activity, themeItem, 1));
            }
            else {
                topOverlay.setVisibility(View.VISIBLE);
                topOverlay.setOnClickListener(new ThemeItemClickListener(activity, themeItem, 2));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final Activity activity = this.activity;
        if (viewType == 0) {
            final View inflate = activity.getLayoutInflater().inflate(R.layout.theme_settings_activity_header, viewGroup, false);
            // missingId is advanced just before each lookup, so when a lookup fails it names that
            // view; for example, if theme11_but is absent, the error names theme11_but.
            int missingId = R.id.night_mode_switch;
            final MaterialSwitch materialSwitch = (MaterialSwitch)FileCopier.findView(inflate, R.id.night_mode_switch);
            if (materialSwitch != null) {
                missingId = R.id.theme10_but;
                if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme10_but)) != null) {
                    missingId = R.id.theme11_but;
                    if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme11_but)) != null) {
                        missingId = R.id.theme12_but;
                        if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme12_but)) != null) {
                            missingId = R.id.theme1_but;
                            if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme1_but)) != null) {
                                missingId = R.id.theme2_but;
                                if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme2_but)) != null) {
                                    missingId = R.id.theme3_but;
                                    if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme3_but)) != null) {
                                        missingId = R.id.theme4_but;
                                        if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme4_but)) != null) {
                                            missingId = R.id.theme5_but;
                                            if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme5_but)) != null) {
                                                missingId = R.id.theme6_but;
                                                if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme6_but)) != null) {
                                                    missingId = R.id.theme7_but;
                                                    if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme7_but)) != null) {
                                                        missingId = R.id.theme8_but;
                                                        if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme8_but)) != null) {
                                                            missingId = R.id.theme9_but;
                                                            if (((AppCompatImageView)FileCopier.findView(inflate, R.id.theme9_but)) != null) {
                                                                // The header holder is created only when the switch
                                                                // and all twelve theme buttons were found.
                                                                return new HeaderViewHolder(this, new BindingHolder((LinearLayoutCompat)inflate, materialSwitch, 26, false));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed header lookup ends here, with the missing id's resource name appended to
            // the message.
            CoroutineErrors.raise("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            return null;
        }
        // Any viewType other than 0 inflates the card layout.
        final View inflate = activity.getLayoutInflater().inflate(R.layout.theme_settings_activity_items, viewGroup, false);
        int missingId = R.id.imageview_background1;
        final AppCompatImageView background = (AppCompatImageView)FileCopier.findView(inflate, R.id.imageview_background1);
        if (background != null) {
            missingId = R.id.parent_layout;
            final CardView cardView = (CardView)FileCopier.findView(inflate, R.id.parent_layout);
            if (cardView != null) {
                missingId = R.id.selected_tic;
                final AppCompatImageView selectedTick = (AppCompatImageView)FileCopier.findView(inflate, R.id.selected_tic);
                if (selectedTick != null) {
                    missingId = R.id.theme_delete;
                    final AppCompatImageView deleteButton = (AppCompatImageView)FileCopier.findView(inflate, R.id.theme_delete);
                    if (deleteButton != null) {
                        missingId = R.id.theme_top_overlay;
                        final AppCompatImageView topOverlay = (AppCompatImageView)FileCopier.findView(inflate, R.id.theme_top_overlay);
                        if (topOverlay != null) {
                            // The root is cast to RelativeLayout, and the five looked-up children
                            // are kept in a ComponentRef for binding.
                            return new ItemViewHolder(this, new ComponentRef((RelativeLayout)inflate, background, cardView, selectedTick, deleteButton, topOverlay));
                        }
                    }
                }
            }
        }
        CoroutineErrors.raise("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        return null;
    }
}
