package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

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
            case 0:
                DocChildListHiddenActivity docChildListHiddenActivity = (DocChildListHiddenActivity) folderResolver;
                actionMode.getClass();
                menuItemRequireItem.getClass();
                int itemId = menuItemRequireItem.getItemId();
                boolean z = true;
                if (itemId == R.id.clh_cancel) {
                    ActionMode actionMode2 = docChildListHiddenActivity.actionMode;
                    if (actionMode2 != null) {
                        actionMode2.finish();
                    }
                } else if (itemId == R.id.clh_selectall) {
                    int i2 = DocChildListHiddenActivity.selectedCount;
                    DocumentListCoroutine selectAll = new DocumentListCoroutine(docChildListHiddenActivity, 3);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(docChildListHiddenActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, c) -> selectAll.invoke((CoroutineScope) scope, (Continuation) c));
                } else {
                    z = false;
                }
                return z;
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
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(imageChildListHiddenActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new HiddenItemsSuspend(imageChildListHiddenActivity, null, 4));
                    }
                } else if (itemId2 == R.id.clh_selectall) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(imageChildListHiddenActivity), kotlinx.coroutines.Dispatchers.getDefault(), CoroutineStart.DEFAULT, new HiddenItemsSuspend(imageChildListHiddenActivity, null, 6));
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
            case 0:
                actionMode.getClass();
                menu.getClass();
                actionMode.getMenuInflater().inflate(R.menu.action_mode_edit_menu, menu);
                menu.findItem(R.id.clh_done).setVisible(false);
                return true;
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
            case 0:
                DocChildListHiddenActivity docChildListHiddenActivity = (DocChildListHiddenActivity) folderResolver;
                docChildListHiddenActivity.actionMode = null;
                docChildListHiddenActivity.isActionModeActive = false;
                docChildListHiddenActivity.isDirty = false;
                ActivityBinding activityBinding = docChildListHiddenActivity.binding;
                if (activityBinding != null) {
                    ((ConstraintLayout) activityBinding.selectionBar).setVisibility(8);
                    docChildListHiddenActivity.selectedItems.clear();
                    docChildListHiddenActivity.notifyRangeChanged(0, docChildListHiddenActivity.items.size());
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) folderResolver;
                imageChildListHiddenActivity.actionMode = null;
                imageChildListHiddenActivity.selectionMode = false;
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
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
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
            case 0:
                DocChildListHiddenActivity docChildListHiddenActivity = (DocChildListHiddenActivity) folderResolver;
                docChildListHiddenActivity.isActionModeActive = true;
                ActivityBinding activityBinding = docChildListHiddenActivity.binding;
                if (activityBinding != null) {
                    ((ConstraintLayout) activityBinding.selectionBar).setVisibility(0);
                    actionMode.setTitle(docChildListHiddenActivity.getString(R.string.select_doc));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) folderResolver;
                if (imageChildListHiddenActivity.isSingleSelect) {
                    ImageListBinding imageListBinding = imageChildListHiddenActivity.binding;
                    if (imageListBinding != null) {
                        ((ConstraintLayout) imageListBinding.selectionBar).setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                actionMode.setTitle(imageChildListHiddenActivity.isCoverMode ? imageChildListHiddenActivity.getString(R.string.select_cover_image) : imageChildListHiddenActivity.getString(imageChildListHiddenActivity.isImage ? R.string.select_image : R.string.select_video));
                break;
        }
        return false;
    }
}
