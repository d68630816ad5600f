package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import kk.gallerylock.GalleryMainActivity;

public final class GalleryDialogClickListener implements DialogInterface.OnClickListener {
    public final GalleryMainActivity activity;
    public final int mode;

    public GalleryDialogClickListener(GalleryMainActivity galleryMainActivity, int i) {
        this.mode = i;
        this.activity = galleryMainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        GalleryMainActivity galleryMainActivity = this.activity;
        switch (mode) {
            case 0:
                galleryMainActivity.started = false;
                ActivityUtils.refresh(galleryMainActivity);
                SharedPreferences.Editor editor = AppHelpers.getPreferences(galleryMainActivity).edit();
                editor.putBoolean("status", true);
                editor.apply();
                return;
            default:
                SharedPreferences.Editor editor2 = AppHelpers.getPreferences(galleryMainActivity).edit();
                editor2.putInt("value", 1);
                editor2.apply();
                return;
        }
    }
}
