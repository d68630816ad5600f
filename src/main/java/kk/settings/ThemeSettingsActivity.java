/*
 * Builds the theme picker as a three-column grid in which position 0, the header, spans the whole
 * row. refresh rebuilds themeItems from the preferences and the user's own pictures. It then hands
 * the adapter a copy of the list. refreshTheme just reruns refresh, so whatever changes the saved
 * theme can redraw the marks through it.
 */
package kk.settings;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import inno.gallerylocker.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import unnamed.AppHelpers;
import unnamed.BaseActivity;
import unnamed.SuspendingJob;
import unnamed.ThemeAdapter;
import unnamed.ThemeItem;
import unnamed.ThemeSettings;

/** Night mode, the 12 colour themes and the background of the login screens (built-in or own pictures). */
public class ThemeSettingsActivity extends BaseActivity {
    public static int requestCode;
    public boolean isLoading;
    public float itemWidth;
    public float itemHeight;
    public final List<ThemeItem> themeItems = new ArrayList<>();
    public ThemeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_settings_activity);
        updateWinInsets(findViewById(R.id.root));
        setSupportActionBar(findViewById(R.id.tool_bar));
        configureActionBar(getSupportActionBar());
        getSupportActionBar().setTitle(R.string.themes);
        // A third of the screen width minus 16 px. For example, a width of 1080 px gives 1080/3 -
        // 16 = 344 px, and itemHeight is then 344 × 1.6 = 550.4 px.
        itemWidth = getResources().getDisplayMetrics().widthPixels / 3f - 16;
        itemHeight = itemWidth * 1.6f;
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header takes all three spans; every other item takes one, so they fill rows
                // of three.
                return position == 0 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ThemeAdapter(this);
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is set, since refresh ends with submitList.
        refresh();
    }

    /** Lists header, built-in backgrounds, own pictures (SuspendingJob 25) and the upload tile; marks the current one. */
    public void refresh() {
        ArrayList custom = new ArrayList();
        // Called directly instead of being launched, so it runs on the calling main thread right
        // here.
        new SuspendingJob(this, custom, null, 25).invokeSuspend(Unit.INSTANCE);
        // -1 when nothing has been saved. That matches neither type 0 nor type 1, so no item is
        // marked.
        int type = AppHelpers.getPreferences(this).getInt("lock_screen_theme_type", -1);
        int resourceId = AppHelpers.getPreferences(this).getInt("lock_screen_theme_resource_id", -1);
        String path = AppHelpers.getPreferences(this).getString("lock_screen_theme_path", "");
        // Cleared first, so a second refresh does not append to the old entries.
        themeItems.clear();
        ThemeItem header = new ThemeItem(0, 31);
        header.isHeader = true;
        themeItems.add(header);
        for (int id : ThemeSettings.themeResourceIds) {
            ThemeItem item = new ThemeItem(id, 31);
            // Type 0 marks a built-in item by resource id. For example, type 0 with the saved id
            // of the third built-in marks only that item.
            item.isSelected = type == 0 && id == resourceId;
            themeItems.add(item);
        }
        for (Object o : custom) {
            ThemeItem item = (ThemeItem) o;
            // Type 1 compares the picture's imageSource with the saved path. equals is called on
            // imageSource, so that field must not be null.
            item.isSelected = type == 1 && item.imageSource.equals(path);
            themeItems.add(item);
        }
        // The closing tile, made like the header's ThemeItem but without isHeader.
        themeItems.add(new ThemeItem(0, 31));
        // A fresh copy is submitted because ListAdapter ignores a list that is the same instance
        // it already holds, so re-submitting the mutated themeItems would change nothing.
        adapter.submitList(new ArrayList<Object>(themeItems));
    }

    public void refreshTheme() {
        refresh();
    }
}
