/*
 * A Function0 whose kind chooses one step of the locked-documents screen. Kinds 1 and 3 show a
 * confirmation dialog that counts activity.selectedItems, and its positive button launches the
 * unlock or delete work in the activity's lifecycle scope. Every other kind shows a success toast
 * and reloads the list through DocumentListCoroutine step 2.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;

import kk.document.DocChildListHiddenActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Steps of the locked documents screen: 1 asks to unlock the selection, 3 to delete it; 0 and 5
 * follow a delete and an unlock (toast, list reloaded).
 */
public final class ChildListCallback implements Function0<Object> {
    public final DocChildListHiddenActivity activity;
    public final int kind;

    public ChildListCallback(DocChildListHiddenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
            case 3: {
                // Only 1 means unlock; 3 builds the same dialog with the delete texts.
                boolean unlock = kind == 1;
                // The count is read when the dialog is built. For example, 4 selected files put 4
                // into the format's argument.
                new AlertDialog.Builder(activity)
                        .setTitle(unlock ? R.string.unlock : R.string.delete)
                        .setMessage(String.format(activity.getString(unlock ? R.string.you_are_selected_file_do_you_want_to_unlock
                                : R.string.you_are_selected_file_do_you_want_to_delete), activity.selectedItems.size()))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(unlock ? R.string.unlock : R.string.delete, (dialog, which) ->
                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> unlock
                                        ? LoadingDialogTaskKt.unlockAndShowDialog(activity, (Continuation) c)
                                        : LoadingDialogTaskKt.showLoadingDialog(activity, (Continuation) c)))
                        .show();
                return Unit.INSTANCE;
            }
            default:
                // Kind 0 gets the delete toast; any other kind that reaches here, 5 included, gets
                // the unlock toast.
                AppHelpers.showToastResource(activity, kind == 0 ? R.string.successfully_deleted : R.string.successfully_unlocked);
                // The reload runs for every kind in this branch, through the activity's run
                // helper.
                activity.run(new DocumentListCoroutine(activity, 2));
                return Unit.INSTANCE;
        }
    }
}
