/*
 * Runnable that holds a target object and an int so a view update can be queued and run later. The
 * kind fixed at construction picks both the cast applied to the target and the update performed.
 */
package unnamed;

import com.google.android.material.textview.MaterialTextView;

import inno.gallerylocker.R;

import kk.gallerylock.GalleryMainActivity;
import kk.imagelocker.ImageFragment;

/** Posted view updates: kind 6 shows the main screen's count of files, kind 8 rebinds an album row of a tab. */
public final class DispatchRunnable implements Runnable {
    public final int argument;
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds other than 6 and 8 do nothing. The target must be the type the kind expects, or
        // the cast throws ClassCastException.
        switch(kind) {
            case 6:
                MaterialTextView filesCountView = (MaterialTextView) ((GalleryMainActivity) target).binding.headerText;
                // Builds text such as "12 files" for an argument of 12: the number, a space, then
                // the localized files string.
                StringBuilder text = new StringBuilder();
                text.append(argument);
                text.append(" ");
                text.append(((GalleryMainActivity)target).getString(R.string.files));
                filesCountView.setText(text.toString());
                return;
            case 8:
                // The adapter may not exist yet, so the update is skipped. Otherwise argument is
                // the adapter position that is rebound.
                if(((ImageFragment)target).adapter != null) {
                    ((ImageFragment)target).adapter.notifyItemChanged(argument);
                }

                return;
        }
    }
}
