/*
 * Lists every IconOption with the current one marked, and switches the launcher icon by enabling
 * one component alias and disabling all the others. loadItems rebuilds iconItems from the package
 * manager's settings each time it runs. So after setIcon, the marks follow what was actually
 * written.
 */
package kk.gallerylock;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import inno.gallerylocker.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppIconItem;
import unnamed.BaseActivity;
import unnamed.IconOption;
import unnamed.ListAdapter;

/** The launcher icon choice: each option is an activity-alias of the start screen; the enabled one is selected. */
public class AppIconChangeActivity extends BaseActivity {
    public static int ICON_CODE;
    public final List<AppIconItem> iconItems = new ArrayList<>();
    public ListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_icon_change_activity);
        updateWinInsets(findViewById(R.id.root));
        setSupportActionBar(findViewById(R.id.tool_bar));
        configureActionBar(getSupportActionBar());
        getSupportActionBar().setTitle(R.string.app_icon);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListAdapter(this, 0);
        recyclerView.setAdapter(adapter);
        loadItems();
    }

    private void loadItems() {
        PackageManager pm = getPackageManager();
        // An alias only counts as current when its setting was explicitly enabled, and the
        // default's alias is never checked. So with nothing explicitly enabled, DEFAULT is marked.
        IconOption current = IconOption.DEFAULT;
        for (IconOption option : IconOption.values()) {
            // If several non-default aliases are enabled, the last one in enum order wins.
            if (option != IconOption.DEFAULT && pm.getComponentEnabledSetting(new ComponentName(this, option.alias)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                current = option;
            }
        }
        iconItems.clear();
        for (IconOption option : IconOption.values()) {
            iconItems.add(new AppIconItem(option, getString(option.title), option == current));
        }
        // iconItems is rebuilt in place, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    /** Shows the option's alias in the launcher and hides the others, the default's too. */
    public void setIcon(IconOption option) {
        PackageManager pm = getPackageManager();
        for (IconOption each : IconOption.values()) {
            // DONT_KILL_APP keeps the process running while the components change.
            pm.setComponentEnabledSetting(new ComponentName(this, each.alias), each == option
                    ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        loadItems();
    }
}
