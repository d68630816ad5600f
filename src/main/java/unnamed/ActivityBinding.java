/*
 * Looks up three views of the locked-documents layout by id and keeps them as plain View fields.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import inno.gallerylocker.R;

/** The views of the locked documents screen (layout doc_child_list_hidden_activity). */
public final class ActivityBinding {
    public final View selectionBar;
    public final View emptyView;
    public final View recyclerView;

    /**
     * Must be built after setContentView, or each lookup returns null. Callers cast the fields to
     * the types they need.
     */
    public ActivityBinding(Activity activity) {
        selectionBar = activity.findViewById(R.id.selectionBar);
        emptyView = activity.findViewById(R.id.emptyView);
        recyclerView = activity.findViewById(R.id.recyclerView);
    }
}
