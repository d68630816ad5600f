/*
 * Does all its work in the constructor: creating it opens HelpActivity for a result and forwards
 * the returned code.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kk.gallerylock.HelpActivity;

import kotlin.Unit;

/** The settings' row 4: opens the help (the one screen of the settings area that no other row opens). */
public final class ActivityDialog {
    public ActivityDialog(BaseActivity activity) {
        // Cleared just before leaving, as SettingActivity does before opening the storage page.
        activity.started = false;
        activity.launchForResult(new Intent(activity, HelpActivity.class),
                result -> {
                    // Only the result code of the ActivityResult is used.
                    activity.handleResultCode(((ActivityResult) result).getResultCode());
                    return Unit.INSTANCE;
                });
    }
}
