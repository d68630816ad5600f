/*
 * Saves the picked interval index, sets the screen's interval in seconds, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import kk.imagelocker.ImageSlideshowActivity;

/** Kind 2: the slideshow's interval choice (0..6 = 2..8 s), saved to pref slideshow and used from the next image on. */
public final class SlideshowIntervalListener implements DialogInterface.OnClickListener {
    public final ImageSlideshowActivity activity;
    public final int kind;

    public SlideshowIntervalListener(ImageSlideshowActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index, not the seconds, is stored, the same way the settings save slideshow.
        AppHelpers.getPreferences(activity).edit().putInt("slideshow", which).apply();
        // Index plus 2 gives seconds: index 0 is 2 s, index 3 is 5 s.
        activity.intervalSeconds = which + 2;
        dialog.dismiss();
    }
}
