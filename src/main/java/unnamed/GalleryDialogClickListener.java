package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import kk.gallerylock.GalleryMainActivity;

/**
 * The buttons of the main screen's rating prompt: mode 0 (yes) opens the store page and asks no
 * more; any other mode (not now) starts the count of starts again.
 */
public final class GalleryDialogClickListener implements DialogInterface.OnClickListener {
    public final GalleryMainActivity activity;
    public final int mode;

    public GalleryDialogClickListener(GalleryMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                activity.started = false;
                ActivityUtils.openStorePage(activity);
                SharedPreferences.Editor editor = AppHelpers.getPreferences(activity).edit();
                editor.putBoolean("status", true);
                editor.apply();
                return;
            default:
                SharedPreferences.Editor editor2 = AppHelpers.getPreferences(activity).edit();
                editor2.putInt("value", 1);
                editor2.apply();
                return;
        }
    }
}
