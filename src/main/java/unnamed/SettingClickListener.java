/*
 * Handles clicks on settings rows, with one listener per row and the row chosen by the index given
 * at construction. Most branches clear the activity's started flag and start another screen
 * through launchForResult, passing a SettingResultCallback with its own tag. The remaining
 * branches build dialogs instead. The two choice dialogs preselect the value saved in preferences
 * and pass the user's pick to a SettingChoiceListener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import inno.gallerylocker.R;

import kk.gallerylock.AppIconChangeActivity;
import kk.gallerylock.RecoverOldFilesActivity;
import kk.lock.PasswordChangeActivity;
import kk.lock.PatternChangesActivity;
import kk.lock.RecoveryEmailActivity;
import kk.settings.IntruderImagesActivity;
import kk.settings.SettingActivity;
import kk.settings.ThemeSettingsActivity;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 to 9 each have a case, and any other value, negatives
     * included, opens the recovery email screen.
     */
    public final int index;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity settingActivity, int index) {
        this.index = index;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        Intent intent;
        switch (this.index) {
            case 9: {
                // Every branch that launches a screen clears started first, so a new launch branch
                // should do the same to match.
                settingActivity.started = false;
                Intent intent2 = new Intent(settingActivity, RecoverOldFilesActivity.class);
                // The callback tags 0 to 6 are each used by exactly one launch here (this one uses
                // 5), which lets SettingResultCallback tell the returning screens apart.
                settingActivity.launchForResult(intent2, new SettingResultCallback(settingActivity, 5));
                break;
            }
            case 8: {
                final HowItWorksDialog dialog = new HowItWorksDialog(settingActivity);
                dialog.setContentView(R.layout.how_its_worked_layout);
                final View viewById = (TextView) dialog.findViewById(R.id.got_it_button);
                // If the layout has no got_it_button, no listener is set, but the dialog is still
                // shown.
                if (viewById != null) {
                    // The dialog itself is passed in so the button's handler acts on this same
                    // instance.
                    viewById.setOnClickListener(new DialogClickListener(dialog, 18));
                }
                dialog.show();
                break;
            }
            case 7: {
                settingActivity.started = false;
                Intent intent2 = new Intent(settingActivity, IntruderImagesActivity.class);
                settingActivity.launchForResult(intent2, new SettingResultCallback(settingActivity, 0));
                break;
            }
            case 6: {
                final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(settingActivity, 0);
                // Preselects the saved intruder_noof_times value, 0 when unset, used as a position
                // in intruderOptions; choice listener tag 1 separates it from the slideshow
                // picker.
                alertDialogBuilder.setSingleChoiceItems(settingActivity.intruderOptions, AppHelpers.getPreferences(settingActivity).getInt("intruder_noof_times", 0), new SettingChoiceListener(settingActivity, 1));
                alertDialogBuilder.create().show();
                break;
            }
            case 5: {
                settingActivity.started = false;
                Intent intent3 = new Intent(settingActivity, ThemeSettingsActivity.class);
                settingActivity.launchForResult(intent3, new SettingResultCallback(settingActivity, 2));
                break;
            }
            case 4: {
                new ActivityDialog(settingActivity);
                break;
            }
            case 3: {
                settingActivity.started = false;
                intent = new Intent(settingActivity, AppIconChangeActivity.class);
                settingActivity.launchForResult(intent, new SettingResultCallback(settingActivity, 6));
                break;
            }
            case 2: {
                final MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(settingActivity, 0).setTitle(settingActivity.getString(R.string.slideshow_interval));
                // Same pattern as the intruder picker, but it reads the slideshow key, indexes
                // slideshowOptions and uses choice tag 0.
                alertDialogBuilder2.setSingleChoiceItems(settingActivity.slideshowOptions, AppHelpers.getPreferences(settingActivity).getInt("slideshow", 0), new SettingChoiceListener(settingActivity, 0));
                alertDialogBuilder2.create().show();
                break;
            }
            case 1: {
                settingActivity.started = false;
                intent = new Intent(settingActivity, PatternChangesActivity.class);
                // The launch is marked with from=change for the pattern screen to read.
                intent.putExtra("from", "change");
                settingActivity.launchForResult(intent, new SettingResultCallback(settingActivity, 1));
                break;
            }
            case 0: {
                settingActivity.started = false;
                Intent intent2 = new Intent(settingActivity, PasswordChangeActivity.class);
                settingActivity.launchForResult(intent2, new SettingResultCallback(settingActivity, 4));
                break;
            }
            default: {
                settingActivity.started = false;
                Intent intent2 = new Intent(settingActivity, RecoveryEmailActivity.class);
                // Tells the recovery email screen that it was opened from settings.
                intent2.putExtra("coming_from", "settings");
                settingActivity.launchForResult(intent2, new SettingResultCallback(settingActivity, 3));
                break;
            }
        }
    }
}
