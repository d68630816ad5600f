package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.constraintlayout.widget.ConstraintLayout;

import inno.gallerylocker.R;

import kk.document.DocChildListHiddenActivity;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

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
                    jy.j(jy.g(docChildListHiddenActivity), ne0.Z, null, (scope, c) -> selectAll.invoke((CoroutineScope) scope, (Continuation) c), 2);
                } else {
                    z = false;
                }
                return z;
        }
        return false;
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
        }
        return false;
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
                    ib1.z("binding");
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
                    ib1.z("binding");
                    throw null;
                }
        }
        return false;
    }
}
