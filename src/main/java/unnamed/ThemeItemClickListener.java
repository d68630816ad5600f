/*
 * Handles a tap on a background tile by kind: it asks before deleting a custom picture, opens a
 * picture picker, or saves the tile as the login background and refreshes the screen. For kinds
 * above 1, item.isCustom decides between the custom picture and the built-in drawable.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import inno.gallerylocker.R;

import java.io.File;

import kk.settings.ThemeSettingsActivity;

/** A background tile: 0 deletes the custom picture (Callback2 14), 1 picks a picture, 2 sets the background of the login screens. */
public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeSettingsActivity activity;
    public final ThemeItem item;
    public final int kind;

    public ThemeItemClickListener(ThemeSettingsActivity activity, ThemeItem item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            new MaterialAlertDialogBuilder(activity).setMessage(R.string.delete_theme)
                    .setPositiveButton(android.R.string.ok, new DialogClickListener(0, new Callback2(item, 14, activity)))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else if (kind == 1) {
            File dir = new File(StorageHelper.instance.getInternalPath(activity) + "/.innogallerylocker/theme");
            // mkdirs also makes any missing parent folders, and does nothing if the folder already
            // exists.
            dir.mkdirs();
            // Cleared before the picker opens, as on back, so this leave counts as staying inside
            // the app.
            activity.started = false;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            // The target file is named by the current time in ms, so each upload gets a new name.
            activity.launchForResult(intent, new ContinuationHandler(activity, 15, new File(dir, String.valueOf(System.currentTimeMillis()))));
        } else if (item.isCustom) {
            // A custom tile saves its picture path; the 0 passed as id is not kept, since
            // applyTheme stores -1 for user-defined.
            ThemeSettings.applyTheme(activity, ThemeType.USER_DEFINED, 0, item.imageSource, 4);
            activity.refreshTheme();
        } else {
            // A built-in tile saves its drawable id together with an empty path.
            ThemeSettings.applyTheme(activity, ThemeType.BUILT_IN, item.drawableRes, "", 2);
            activity.refreshTheme();
        }
    }
}
