/*
 * Looks up the recover-old-files screen's views once from a root view and keeps them in final
 * fields.
 */
package unnamed;

import android.view.View;

/** The views of the recover-old-files screen. */
public final class RecoverOldFilesBinding {
    public final View titleView;
    public final android.widget.ImageView imageRecover;
    public final android.widget.TextView textStatus;
    /**
     * The action button is held as a TextView.
     */
    public final android.widget.TextView buttonAction;
    public final android.widget.TextView textRecoveredCount;

    /**
     * findViewById gives null for an id not found under root, so any field may be null if the
     * layout lacks that view; root must already be inflated.
     */
    public RecoverOldFilesBinding(View root) {
        titleView = root.findViewById(inno.gallerylocker.R.id.title_view);
        imageRecover = root.findViewById(inno.gallerylocker.R.id.image_recover);
        textStatus = root.findViewById(inno.gallerylocker.R.id.text_status);
        buttonAction = root.findViewById(inno.gallerylocker.R.id.button_action);
        textRecoveredCount = root.findViewById(inno.gallerylocker.R.id.text_recovered_count);
    }
}
