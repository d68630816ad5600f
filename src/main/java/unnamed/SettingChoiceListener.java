/*
 * Saves a picked single-choice index to the pref chosen by kind, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import kk.settings.SettingActivity;

/** The settings' single choices: 0 the slideshow interval (slideshow), 1 the wrong logins before an intruder picture (intruder_noof_times). */
public final class SettingChoiceListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public SettingChoiceListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind other than 0 writes intruder_noof_times. The index itself is stored, e.g. the
        // third row saves 2.
        AppHelpers.getPreferences(activity).edit().putInt(kind == 0 ? "slideshow" : "intruder_noof_times", which).apply();
        dialog.dismiss();
    }
}
