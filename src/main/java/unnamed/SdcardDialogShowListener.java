/*
 * Keeps the card-access AlertDialog and the BaseActivity that built it, as the constructor gets
 * them; onShow receives the shown dialog as a DialogInterface.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Show listener of the card-access dialog: showing the dialog changes nothing. */
public final class SdcardDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final BaseActivity activity;

    public SdcardDialogShowListener(AlertDialog dialog, BaseActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
    }
}
