/*
 * Handles a tap on a colour theme: it stores the theme, marks the choice, flags the change and
 * recreates the screen.
 */
package unnamed;

import android.view.View;

import kk.settings.ThemeSettingsActivity;

/** A colour theme button: saves current_theme (1..12), marks it and applies it to the screen. */
public final class ThemeClickListener implements View.OnClickListener {
    public final ThemeSettingsActivity activity;
    public final int index;
    public final HeaderViewHolder holder;

    public ThemeClickListener(ThemeSettingsActivity activity, int index, HeaderViewHolder holder) {
        this.activity = activity;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Stored 1-based: index 0 saves 1, index 11 saves 12.
        AppHelpers.getPreferences(activity).edit().putInt("current_theme", index + 1).apply();
        holder.selectTheme(index);
        // Set before recreate, so SettingResultCallback kind 2 sees it when the themes screen
        // returns and recreates the settings.
        ExecutorFactory.themeUpdated = true;
        activity.recreate();
    }
}
