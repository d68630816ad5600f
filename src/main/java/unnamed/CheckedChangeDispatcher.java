package unnamed;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LifecycleCoroutineScope;

import androidx.lifecycle.LifecycleOwnerKt;

import kk.settings.ThemeSettingsActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public CheckedChangeDispatcher(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean z) {
        int i = this.mode;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            default:
                ThemeSettingsActivity themeSettingsActivity = (ThemeSettingsActivity) callback;
                buttonView.getClass();
                ExecutorFactory.themeUpdated = true;
                SharedPreferences.Editor editor = AppHelpers.getPreferences(themeSettingsActivity).edit();
                editor.putBoolean("app_theme_dark", z);
                editor.apply();
                if (z) {
                    AppCompatDelegate.setDefaultNightMode(2);
                } else {
                    AppCompatDelegate.setDefaultNightMode(1);
                }
                themeSettingsActivity.started = false;
                boolean hasExtra = themeSettingsActivity.getIntent().hasExtra("from_login_screen");
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(themeSettingsActivity);
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ThemeSwitchCoroutine(themeSettingsActivity, hasExtra, null));
                return;
        }
    }
}
