package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.materialswitch.MaterialSwitch;

import inno.gallerylocker.R;

import java.util.ArrayList;

import kk.settings.ThemeSettingsActivity;

public final class ThemeAdapter extends BaseListAdapter
{
    public final ThemeSettingsActivity activity;
    public final int[] themeButtonIds;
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
        int viewType = 0;
        if (!((ThemeItem)this.getItem(position)).isHeader) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(final ChildViewHolderBase svh, int position) {
        if (svh instanceof HeaderViewHolder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder)svh;
            final BindingHolder bind = headerHolder.binding;
            final MaterialSwitch materialSwitch = (MaterialSwitch)bind.second;
            final ThemeAdapter adapter = headerHolder.adapter;
            final ThemeSettingsActivity activity = adapter.activity;
            final int[] themeButtonIds = adapter.themeButtonIds;
            final ArrayList themeViews = adapter.themeViews;
            materialSwitch.setChecked(AppHelpers.getPreferences(activity).getBoolean("app_theme_dark", false));
            materialSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(activity, 1));
            themeViews.clear();
            for (int length = themeButtonIds.length, j = 0; j < length; ++j) {
                final int buttonId = themeButtonIds[j];
                final View viewById = ((LinearLayoutCompat)bind.first).findViewById(buttonId);
                viewById.getClass();
                final ImageView themeView = (ImageView)viewById;
                themeView.setOnClickListener(new ThemeClickListener(activity, j, headerHolder));
                themeViews.add(themeView);
            }
            final ArrayList themes = ThemeSettings.themeResourceIds;
            headerHolder.selectTheme(AppHelpers.getPreferences(activity).getInt("current_theme", 1) - 1);
        }
        else if (svh instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder)svh;
            final Object item = this.getItem(position);
            item.getClass();
            final ThemeItem themeItem = (ThemeItem)item;
            final ComponentRef binding = itemHolder.binding;
            final View cardView = (CardView)binding.card;
            final View topOverlay = (AppCompatImageView)binding.topOverlay;
            final View deleteButton = (AppCompatImageView)binding.deleteButton;
            final AppCompatImageView appCompatImageView = (AppCompatImageView)binding.background;
            final ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            final ThemeSettingsActivity activity = itemHolder.adapter.activity;
            layoutParams.width = (int)activity.itemWidth;
            ((CardView)binding.card).getLayoutParams().height = (int)activity.itemHeight;
            if (itemHolder.getAdapterPosition() == activity.themeItems.size() - 1) {
                FileLockerUtils.loadResourceImage(activity, R.drawable.theme_upload, appCompatImageView);
                deleteButton.setVisibility(8);
            }
            else if (themeItem.isCustom) {
                FileLockerUtils.loadImageWithPlaceholder(activity, themeItem.imageSource, appCompatImageView, 0, null, null);
                deleteButton.setVisibility(0);
                deleteButton.setOnClickListener(new ThemeItemClickListener(activity, themeItem, 0));
            }
            else {
                FileLockerUtils.loadResourceImage(activity, themeItem.drawableRes, appCompatImageView);
                deleteButton.setVisibility(8);
            }
            ((AppCompatImageView)binding.selectedTick).setVisibility(themeItem.isSelected ? 0 : 8);
            if (activity.themeItems.size() - 1 == itemHolder.getAdapterPosition()) {
                topOverlay.setVisibility(4);
                appCompatImageView.setOnClickListener(new ThemeItemClickListener(activity, themeItem, 1));
            }
            else {
                topOverlay.setVisibility(0);
                topOverlay.setOnClickListener(new ThemeItemClickListener(activity, themeItem, 2));
            }
        }
    }

    @Override
    public final ChildViewHolderBase onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final Activity activity = this.activity;
        if (viewType == 0) {
            final View inflate = activity.getLayoutInflater().inflate(R.layout.theme_settings_activity_header, viewGroup, false);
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
                                                                final Object defaultBinding = BindingHolder.DEFAULT;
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
            CoroutineErrors.raise("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            return null;
        }
        final View inflate2 = activity.getLayoutInflater().inflate(R.layout.theme_settings_activity_items, viewGroup, false);
        int missingId = R.id.imageview_background1;
        final AppCompatImageView appCompatImageView = (AppCompatImageView)FileCopier.findView(inflate2, R.id.imageview_background1);
        if (appCompatImageView != null) {
            missingId = R.id.parent_layout;
            final CardView cardView = (CardView)FileCopier.findView(inflate2, R.id.parent_layout);
            if (cardView != null) {
                missingId = R.id.selected_tic;
                final AppCompatImageView appCompatImageView2 = (AppCompatImageView)FileCopier.findView(inflate2, R.id.selected_tic);
                if (appCompatImageView2 != null) {
                    missingId = R.id.theme_delete;
                    final AppCompatImageView appCompatImageView3 = (AppCompatImageView)FileCopier.findView(inflate2, R.id.theme_delete);
                    if (appCompatImageView3 != null) {
                        missingId = R.id.theme_top_overlay;
                        final AppCompatImageView appCompatImageView4 = (AppCompatImageView)FileCopier.findView(inflate2, R.id.theme_top_overlay);
                        if (appCompatImageView4 != null) {
                            return new ItemViewHolder(this, new ComponentRef((RelativeLayout)inflate2, appCompatImageView, cardView, appCompatImageView2, appCompatImageView3, appCompatImageView4));
                        }
                    }
                }
            }
        }
        CoroutineErrors.raise("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(missingId)));
        return null;
    }
}
