/*
 * Passes a returned result code on to the settings screen and, after the themes screen, recreates
 * it when a theme changed.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import kk.settings.SettingActivity;

import kotlin.Unit;

/** What a screen opened from the settings hands back: the lock passes up; after the themes (2) the settings take the new theme. */
public final class SettingResultCallback implements ResultCallback {
    public final SettingActivity activity;
    public final int kind;

    public SettingResultCallback(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invokeSuspend(Object result) {
        int resultCode = ((ActivityResult) result).getResultCode();
        // handleResultCode always runs first, for every kind.
        activity.handleResultCode(resultCode);
        // A new theme is applied only once, because the flag is cleared before recreate; a 1234
        // code skips the recreate and leaves the flag set.
        if (kind == 2 && resultCode != 1234 && ExecutorFactory.themeUpdated) {
            ExecutorFactory.themeUpdated = false;
            activity.recreate();
        }
        return Unit.INSTANCE;
    }
}
