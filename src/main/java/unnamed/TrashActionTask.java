/*
 * When invoked, runs one of several trash-screen actions, picked by the id given at construction.
 * Ids 0 and 2 each launch a TrashCoroutine in the activity's lifecycle scope on the main
 * dispatcher. Id 1 asks for confirmation and hands the dialog a new task with id 2, so that
 * coroutine runs only after the user confirms. Id 3 and every other id show a success toast, clear
 * the selection and refresh the list.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;

import java.util.Arrays;

import kk.imagelocker.TrashActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class TrashActionTask implements Task {
    /**
     * Chooses the branch in invoke: 0–3 have their own cases, and any other value takes the
     * restored-message default.
     */
    public final int taskId;

    public final TrashActivity activity;

    public TrashActionTask(TrashActivity trashActivity, int actionId) {
        this.taskId = actionId;
        this.activity = trashActivity;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        TrashActivity trashActivity = this.activity;
        switch (this.taskId) {
            case 0:
                TrashCoroutine restore = new TrashCoroutine(trashActivity, null, 1);
                // Launching in the lifecycle scope ties the coroutine's cancellation to the
                // activity's lifecycle.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(trashActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> restore.invoke(scope, (Continuation) continuation));
                break;
            case 1:
                String question = trashActivity.getString(R.string.you_are_selected_file_do_you_want_to_delete);

                // The message gets the number of currently selected items as its one argument.
                Object[] objArr = {Integer.valueOf(trashActivity.selectedItems.size())};
                String format = String.format(question, Arrays.copyOf(objArr, 1));
                String title = trashActivity.getString(R.string.delete);
                String button = trashActivity.getString(R.string.delete);
                AppHelpers.showConfirmDialog(trashActivity, title, format, button, new TrashActionTask(trashActivity, 2));
                break;
            case 2:
                TrashCoroutine delete = new TrashCoroutine(trashActivity, null, 0);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(trashActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> delete.invoke(scope, (Continuation) continuation));
                break;
            case 3:
                String deletedMessage = trashActivity.getString(R.string.successfully_deleted);
                AppHelpers.showToast(trashActivity, deletedMessage);
                trashActivity.selectedItems.clear();
                trashActivity.refreshList();
                break;
            default:
                String restoredMessage = trashActivity.getString(R.string.successfully_restored);
                AppHelpers.showToast(trashActivity, restoredMessage);
                trashActivity.selectedItems.clear();
                trashActivity.refreshList();
                break;
        }
        return unit;
    }
}
