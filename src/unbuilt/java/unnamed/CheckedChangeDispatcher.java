package unnamed;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import kk.settings.ThemeSettingsActivity;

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
            case 0:
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ((Chip) callback).n0;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, z);
                    return;
                }
                return;
            default:
                ThemeSettingsActivity themeSettingsActivity = (ThemeSettingsActivity) callback;
                buttonView.getClass();
                ExecutorFactory.themeUpdated = true;
                SharedPreferences.Editor editor = ContextUtils.getPreferences(themeSettingsActivity).edit();
                editor.putBoolean("app_theme_dark", z);
                editor.apply();
                if (z) {
                    NightModeUtils.setMode(2);
                } else {
                    NightModeUtils.setMode(1);
                }
                themeSettingsActivity.recreateRequired = false;
                boolean hasExtra = themeSettingsActivity.getIntent().hasExtra("from_login_screen");
                ae1 scope = jy.g(themeSettingsActivity);
                lf0 dispatcher = zi0.a;
                jy.j(scope, ui1.a, null, new ThemeSwitchCoroutine(themeSettingsActivity, hasExtra, null), 2);
                return;
        }
    }
}
