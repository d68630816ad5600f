/*
 * Handles two slideshow buttons on an ImageSlideshowActivity, chosen by index. Index 0 resumes a
 * paused slideshow and fades the bars. Any other index opens a single-choice dialog for the
 * interval.
 */
package unnamed;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import inno.gallerylocker.R;

import kk.imagelocker.ImageSlideshowActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SlideshowClickListener implements View.OnClickListener
{
    public final int index;
    public final ImageSlideshowActivity activity;
    
    public SlideshowClickListener(final ImageSlideshowActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final ImageSlideshowActivity activity = this.activity;
        switch (this.index) {
            default: {
                // The dialog reports a position, not a label, and the saved "slideshow" preference
                // is an index into this array, so a stored 3 selects "5 Sec".
                final String[] items = { "2 Sec", "3 Sec", "4 Sec", "5 Sec", "6 Sec", "7 Sec", "8 Sec" };
                final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity, 0).setTitle(activity.getString(R.string.slideshow_interval));
                // With no saved preference the default 0 preselects "2 Sec";
                // SlideshowIntervalListener with index 2 receives the choice.
                alertDialogBuilder.setSingleChoiceItems(items, AppHelpers.getPreferences(activity).getInt("slideshow", 0), new SlideshowIntervalListener(activity, 2));
                alertDialogBuilder.create().show();
                return;
            }
            case 0: {
                // When the slideshow is not paused, a click does nothing.
                if (activity.isPaused) {
                    activity.isPaused = false;
                    activity.showNext(true);
                    final SlideshowBinding toolbarBinding = activity.binding;
                    if (toolbarBinding == null) {
                        // binding is checked on each read; a null binding makes the helper raise
                        // UninitializedPropertyAccessException, so the following throw is never
                        // reached.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    SlideshowBars.fadeToolbar(toolbarBinding.toolbar, false);
                    final SlideshowBinding bottomBarBinding = activity.binding;
                    if (bottomBarBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    SlideshowBars.fadeBottomBar(bottomBarBinding.bottomBar, false);
                    AppHelpers.applyLightStatusBar(activity);
                }
                return;
            }
        }
    }
}
