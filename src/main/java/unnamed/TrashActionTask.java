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
    public final int taskId;

    public final TrashActivity activity;

    public TrashActionTask(TrashActivity trashActivity, int actionId) {
        this.taskId = actionId;
        this.activity = trashActivity;
    }

    @Override
    public final Object invoke() {
        int action = this.taskId;
        Object unit = Unit.INSTANCE;
        TrashActivity trashActivity = this.activity;
        switch (action) {
            case 0:
                int sharedState = TrashActivity.sharedState;

                TrashCoroutine restore = new TrashCoroutine(trashActivity, null, 1);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(trashActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> restore.invoke(scope, (Continuation) continuation));
                break;
            case 1:
                String string = trashActivity.getString(R.string.you_are_selected_file_do_you_want_to_delete);
                string.getClass();

                Object[] objArr = {Integer.valueOf(trashActivity.selectedItems.size())};
                String format = String.format(string, Arrays.copyOf(objArr, 1));
                String string2 = trashActivity.getString(R.string.delete);
                string2.getClass();
                String string3 = trashActivity.getString(R.string.delete);
                string3.getClass();
                AppHelpers.showConfirmDialog(trashActivity, string2, format, string3, new TrashActionTask(trashActivity, 2));
                break;
            case 2:
                int sharedState2 = TrashActivity.sharedState;

                TrashCoroutine delete = new TrashCoroutine(trashActivity, null, 0);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(trashActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> delete.invoke(scope, (Continuation) continuation));
                break;
            case 3:
                String string4 = trashActivity.getString(R.string.successfully_deleted);
                string4.getClass();
                AppHelpers.showToast(trashActivity, string4);
                trashActivity.selectedItems.clear();
                trashActivity.refreshList();
                break;
            default:
                String string5 = trashActivity.getString(R.string.successfully_restored);
                string5.getClass();
                AppHelpers.showToast(trashActivity, string5);
                trashActivity.selectedItems.clear();
                trashActivity.refreshList();
                break;
        }
        return unit;
    }
}
