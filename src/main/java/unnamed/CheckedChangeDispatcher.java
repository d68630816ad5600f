/*
 * Reacts to a compound button being toggled by saving the checked state as the dark-theme
 * preference and switching the app-wide night mode to match. It then launches a coroutine on the
 * main dispatcher in the activity's lifecycle scope to carry on the theme switch. The target must
 * be a ThemeSettingsActivity, since it is cast to one on every change.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LifecycleOwnerKt;

import kk.settings.ThemeSettingsActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/** Mode 1: the night-mode switch of the theme settings stores and applies its state. */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public CheckedChangeDispatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch has only a default branch, so every value of mode takes this path.
        switch (mode) {
            default:
                ThemeSettingsActivity activity = (ThemeSettingsActivity) target;
                // getClass() is called only to throw a NullPointerException for a null button
                // before any state is changed.
                buttonView.getClass();
                ExecutorFactory.themeUpdated = true;
                SharedPreferences.Editor editor = AppHelpers.getPreferences(activity).edit();
                editor.putBoolean("app_theme_dark", isChecked);
                // apply() writes to disk asynchronously, but the in-memory preferences already
                // hold the new value when it returns.
                editor.apply();
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                // started is cleared before the coroutine is launched. The coroutine also receives
                // whether the activity's intent carries the from_login_screen extra.
                activity.started = false;
                boolean hasExtra = activity.getIntent().hasExtra("from_login_screen");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ThemeSwitchCoroutine(activity, hasExtra, null));
                return;
        }
    }
}
