/*
 * Drives the contextual selection mode of two list screens, picking one by kind: 0 casts screen to
 * the documents activity, and any other value casts it to the album activity. Android calls
 * onCreateActionMode to inflate the shared edit menu and hide items, onPrepareActionMode to show
 * the selection bar and set the title, and onActionItemClicked for cancel, select all and done. It
 * calls onDestroyActionMode to reset the screen's selection flags, empty selectedItems and redraw
 * every row. The screen's public fields are read and written directly, so its binding must be set
 * before the mode is prepared or destroyed.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;

import kk.document.DocChildListHiddenActivity;
import kk.imagelocker.ImageChildListHiddenActivity;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/** The selection action mode of the locked documents screen (kind 0) and of the album screen (any other kind). */
public final class ActionModeCallback implements ActionMode.Callback {
    /**
     * Only 0 is matched by the switches; every other value, including negatives, falls to the
     * default branch and selects the album screen.
     */
    public final int kind;
    /**
     * Must be the activity type that matches kind, or every callback fails with ClassCastException
     * at its cast.
     */
    public final FolderResolver screen;

    public ActionModeCallback(FolderResolver screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        switch (kind) {
            case 0:
                DocChildListHiddenActivity docChildListHiddenActivity = (DocChildListHiddenActivity) screen;
                // Calling getClass() on each argument throws NullPointerException for a null
                // argument, so it works as a non-null check.
                actionMode.getClass();
                item.getClass();
                int itemId = item.getItemId();
                boolean docHandled = true;
                // Finishing the stored mode makes Android call onDestroyActionMode, where the real
                // cleanup is done; if no mode is stored nothing happens, yet the click still
                // counts as handled.
                if (itemId == R.id.clh_cancel) {
                    ActionMode docMode = docChildListHiddenActivity.actionMode;
                    if (docMode != null) {
                        docMode.finish();
                    }
                } else if (itemId == R.id.clh_selectall) {
                    DocumentListCoroutine selectAll = new DocumentListCoroutine(docChildListHiddenActivity, 3);
                    // Runs on the IO dispatcher in the activity's lifecycle scope, so the work is
                    // cancelled with the activity, and the click returns true at once without
                    // waiting for it.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(docChildListHiddenActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, c) -> selectAll.invoke((CoroutineScope) scope, (Continuation) c));
                } else {
                    // Any other item, including done (hidden on this screen), returns false so the
                    // system can offer it elsewhere.
                    docHandled = false;
                }
                return docHandled;
            default:
                ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) screen;
                actionMode.getClass();
                item.getClass();
                int albumItemId = item.getItemId();
                boolean albumHandled = true;
                if (albumItemId == R.id.clh_cancel) {
                    ActionMode albumMode = imageChildListHiddenActivity.actionMode;
                    if (albumMode != null) {
                        albumMode.finish();
                    }
                } else if (albumItemId == R.id.clh_done) {
                    // With nothing selected, done starts no work but still reports the click as
                    // handled.
                    if (!imageChildListHiddenActivity.selectedItems.isEmpty()) {
                        // Done runs on the main dispatcher, unlike the two select-all paths.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(imageChildListHiddenActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new HiddenItemsSuspend(imageChildListHiddenActivity, null, 4));
                    }
                } else if (albumItemId == R.id.clh_selectall) {
                    // Album select all uses the default dispatcher, while the documents screen
                    // uses IO.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(imageChildListHiddenActivity), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new HiddenItemsSuspend(imageChildListHiddenActivity, null, 6));
                } else {
                    albumHandled = false;
                }
                return albumHandled;
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        switch (kind) {
            case 0:
                actionMode.getClass();
                menu.getClass();
                actionMode.getMenuInflater().inflate(R.menu.action_mode_edit_menu, menu);
                // The documents screen never shows done, so only cancel and select all remain.
                menu.findItem(R.id.clh_done).setVisible(false);
                return true;
            default:
                actionMode.getClass();
                menu.getClass();
                actionMode.getMenuInflater().inflate(R.menu.action_mode_edit_menu, menu);
                ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) screen;
                // Single select is checked first and wins when both flags are set, hiding only
                // done; cover mode hides select all and cancel, leaving only done. With neither
                // flag set, all three items stay visible.
                if (imageChildListHiddenActivity.isSingleSelect) {
                    menu.findItem(R.id.clh_done).setVisible(false);
                    return true;
                }
                if (imageChildListHiddenActivity.isCoverMode) {
                    menu.findItem(R.id.clh_selectall).setVisible(false);
                    menu.findItem(R.id.clh_cancel).setVisible(false);
                    return true;
                }
                return true;
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        actionMode.getClass();
        switch (kind) {
            case 0:
                DocChildListHiddenActivity docChildListHiddenActivity = (DocChildListHiddenActivity) screen;
                // The stored mode and the flags are cleared first, so later code that checks
                // actionMode sees no running mode.
                docChildListHiddenActivity.actionMode = null;
                docChildListHiddenActivity.isActionModeActive = false;
                docChildListHiddenActivity.isDirty = false;
                ActivityBinding activityBinding = docChildListHiddenActivity.binding;
                if (activityBinding != null) {
                    ((ConstraintLayout) activityBinding.selectionBar).setVisibility(View.GONE);
                    docChildListHiddenActivity.selectedItems.clear();
                    // Notifying 0 to items.size() makes every row redraw without its checked
                    // state; the selection is cleared before this so rows read an empty set.
                    docChildListHiddenActivity.notifyRangeChanged(0, docChildListHiddenActivity.items.size());
                    break;
                } else {
                    // A null binding means the lateinit property was never set; this throws
                    // UninitializedPropertyAccessException, so the throw null below is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) screen;
                imageChildListHiddenActivity.actionMode = null;
                imageChildListHiddenActivity.selectionMode = false;
                imageChildListHiddenActivity.isSingleSelect = false;
                imageChildListHiddenActivity.isCoverMode = false;
                imageChildListHiddenActivity.isAnimating = false;
                // Here the selection is cleared and the rows redrawn before binding is read, so
                // they are reset even when the binding check then throws.
                imageChildListHiddenActivity.selectedItems.clear();
                imageChildListHiddenActivity.notifyRangeChanged(0, imageChildListHiddenActivity.items.size());
                ImageListBinding imageListBinding = imageChildListHiddenActivity.binding;
                if (imageListBinding != null) {
                    ((ConstraintLayout) imageListBinding.selectionBar).setVisibility(View.GONE);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getClass();
        menu.getClass();
        switch (kind) {
            case 0:
                DocChildListHiddenActivity docChildListHiddenActivity = (DocChildListHiddenActivity) screen;
                // Marks the documents screen as in selection mode every time the menu is prepared,
                // not only on the first call.
                docChildListHiddenActivity.isActionModeActive = true;
                ActivityBinding activityBinding = docChildListHiddenActivity.binding;
                if (activityBinding != null) {
                    ((ConstraintLayout) activityBinding.selectionBar).setVisibility(View.VISIBLE);
                    actionMode.setTitle(docChildListHiddenActivity.getString(R.string.select_doc));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) screen;
                // The album screen shows the selection bar here only in single-select mode.
                if (imageChildListHiddenActivity.isSingleSelect) {
                    ImageListBinding imageListBinding = imageChildListHiddenActivity.binding;
                    if (imageListBinding != null) {
                        ((ConstraintLayout) imageListBinding.selectionBar).setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // Cover mode takes priority for the title; otherwise isImage picks between the
                // image and the video title.
                actionMode.setTitle(imageChildListHiddenActivity.isCoverMode ? imageChildListHiddenActivity.getString(R.string.select_cover_image) : imageChildListHiddenActivity.getString(imageChildListHiddenActivity.isImage ? R.string.select_image : R.string.select_video));
                break;
        }
        // Returning false tells Android the menu was not changed, even though the bar and the
        // title were.
        return false;
    }
}
