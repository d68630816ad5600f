package unnamed;

import androidx.appcompat.app.AlertDialog;

import inno.gallerylocker.R;

import kk.document.DocChildListHiddenActivity;
import kotlin.coroutines.Continuation;

/**
 * Steps of the locked documents screen: 1 asks to unlock the selection, 3 to delete it; 0 and 5
 * follow a delete and an unlock (toast, list reloaded).
 */
public final class ChildListCallback implements mz0 {
    public final DocChildListHiddenActivity activity;
    public final int kind;

    public ChildListCallback(DocChildListHiddenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object b() {
        switch (kind) {
            case 1:
            case 3: {
                boolean unlock = kind == 1;
                new AlertDialog.Builder(activity)
                        .setTitle(unlock ? R.string.unlock : R.string.delete)
                        .setMessage(String.format(activity.getString(unlock ? R.string.you_are_selected_file_do_you_want_to_unlock
                                : R.string.you_are_selected_file_do_you_want_to_delete), activity.selectedItems.size()))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(unlock ? R.string.unlock : R.string.delete, (dialog, which) ->
                                jy.j(jy.g(activity), null, null, (scope, c) -> unlock
                                        ? LoadingDialogTaskKt.unlockAndShowDialog(activity, (Continuation) c)
                                        : LoadingDialogTaskKt.showLoadingDialog(activity, (Continuation) c), 2))
                        .show();
                return l03.a;
            }
            default:
                AppHelpers.showToastResource(activity, kind == 0 ? R.string.successfully_deleted : R.string.successfully_unlocked);
                activity.run(new DocumentListCoroutine(activity, 2));
                return l03.a;
        }
    }
}
