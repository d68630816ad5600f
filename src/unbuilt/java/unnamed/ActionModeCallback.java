package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.constraintlayout.widget.ConstraintLayout;

import inno.gallerylocker.R;

import kk.document.DocChildListHiddenActivity;
import kk.imagelocker.ImageChildListHiddenActivity;

public final class ActionModeCallback implements ActionMode.Callback {
    public final int type;
    public final FolderResolver obj;

    public ActionModeCallback(FolderResolver v, int i) {
        this.type = i;
        this.obj = v;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItemRequireItem) {
        int i = this.type;
        FolderResolver folderResolver = this.obj;
        switch (i) {
            default:
                ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) folderResolver;
                actionMode.getClass();
                menuItemRequireItem.getClass();
                int itemId2 = menuItemRequireItem.getItemId();
                boolean z2 = true;
                if (itemId2 == R.id.clh_cancel) {
                    ActionMode actionMode3 = imageChildListHiddenActivity.actionMode;
                    if (actionMode3 != null) {
                        actionMode3.finish();
                    }
                } else if (itemId2 == R.id.clh_done) {
                    if (!imageChildListHiddenActivity.selectedItems.isEmpty()) {
                        CoroutineHelpers.launch(CoroutineHelpers.scopeOf(imageChildListHiddenActivity), UiDispatcher.dispatcher, null, new HiddenItemsSuspend(imageChildListHiddenActivity, null, 4), 2);
                    }
                } else if (itemId2 == R.id.clh_selectall) {
                    int i3 = ImageChildListHiddenActivity.MAX_COUNT;
                    CoroutineHelpers.launch(CoroutineHelpers.scopeOf(imageChildListHiddenActivity), BackgroundDispatcher.INSTANCE, null, new HiddenItemsSuspend(imageChildListHiddenActivity, null, 6), 2);
                } else {
                    z2 = false;
                }
                return z2;
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        int i = this.type;
        FolderResolver folderResolver = this.obj;
        switch (i) {
            default:
                actionMode.getClass();
                menu.getClass();
                actionMode.getMenuInflater().inflate(R.menu.action_mode_edit_menu, menu);
                ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) folderResolver;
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
        int i = this.type;
        FolderResolver folderResolver = this.obj;
        actionMode.getClass();
        switch (i) {
            default:
                ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) folderResolver;
                imageChildListHiddenActivity.actionMode = null;
                imageChildListHiddenActivity.isSingleSelect = false;
                imageChildListHiddenActivity.isCoverMode = false;
                imageChildListHiddenActivity.isAnimating = false;
                imageChildListHiddenActivity.selectedItems.clear();
                imageChildListHiddenActivity.notifyRangeChanged(0, imageChildListHiddenActivity.items.size());
                ImageListBinding imageListBinding = imageChildListHiddenActivity.binding;
                if (imageListBinding != null) {
                    ((ConstraintLayout) imageListBinding.selectionBar).setVisibility(8);
                    break;
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        int i = this.type;
        FolderResolver folderResolver = this.obj;
        actionMode.getClass();
        menu.getClass();
        switch (i) {
            default:
                ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) folderResolver;
                if (imageChildListHiddenActivity.isSingleSelect) {
                    ImageListBinding imageListBinding = imageChildListHiddenActivity.binding;
                    if (imageListBinding != null) {
                        ((ConstraintLayout) imageListBinding.selectionBar).setVisibility(0);
                    } else {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                }
                actionMode.setTitle(imageChildListHiddenActivity.isCoverMode ? imageChildListHiddenActivity.getString(R.string.select_cover_image) : imageChildListHiddenActivity.getString(imageChildListHiddenActivity.isImageMode ? R.string.select_image : R.string.select_video));
                break;
        }
        return false;
    }
}
