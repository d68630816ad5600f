package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;

import java.util.Arrays;

import kk.imagelocker.ImageChildListHiddenActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class HiddenImageActionCallback implements Function0<Object> {

    public final ImageChildListHiddenActivity activity;
    // selects which action b() performs
    public final int caseId;

    public HiddenImageActionCallback(ImageChildListHiddenActivity imageChildListHiddenActivity, int i) {
        this.caseId = i;
        this.activity = imageChildListHiddenActivity;
    }

    @Override
    public final Object invoke() {
        final int caseId = this.caseId;
        final Object unit = Unit.INSTANCE;
        final ImageChildListHiddenActivity imageChildListHiddenActivity = this.activity;
        switch (caseId) {
            case 0: {
                final String succes = imageChildListHiddenActivity.getString(R.string.successfully_deleted);
                succes.getClass();
                AppHelpers.showToast(imageChildListHiddenActivity, succes);
                imageChildListHiddenActivity.selectedItems.clear();
                imageChildListHiddenActivity.refreshList();
                return unit;
            }
            case 1: {
                final ImageChildListHiddenActivity activity = imageChildListHiddenActivity;
                final String next  = activity.getString(R.string.you_are_selected_file_do_you_want_to_unlock);
                next.getClass();
                final Object[] listF = { activity.selectedItems.size() };
                final String size = String.format(next, Arrays.copyOf(listF, 1));
                final String positive = activity.getString(R.string.unlock);
                positive.getClass();
                final String title = activity.getString(R.string.unlock);
                title.getClass();
                final HiddenImageActionCallback callback = new HiddenImageActionCallback(activity, 2);
                AppHelpers.showConfirmDialog(activity, positive, size, title, callback);
                return unit;
            }
            case 2: {
                final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.MainScope();
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new HiddenImageJob(imageChildListHiddenActivity, null, 2));
                return unit;
            }
            case 3: {
                final ImageChildListHiddenActivity activity3  = imageChildListHiddenActivity;
                final String deleting = activity3.getString(R.string.you_are_selected_file_do_you_want_to_delete);
                deleting.getClass();
                final Object[] listD = { activity3.selectedItems.size() };
                final String message = String.format(deleting, Arrays.copyOf(listD, 1));
                final String to_delete = activity3.getString(R.string.delete);
                to_delete.getClass();
                final String del2 = activity3.getString(R.string.delete);
                del2.getClass();
                final HiddenImageActionCallback callback = new HiddenImageActionCallback(activity3, 4);
                AppHelpers.showConfirmDialog(activity3, to_delete, message, del2, callback);
                return unit;
            }
            case 4: {
                final androidx.lifecycle.LifecycleCoroutineScope scope2 = LifecycleOwnerKt.getLifecycleScope(imageChildListHiddenActivity);
                BuildersKt.launch(scope2, Dispatchers.getMain(), CoroutineStart.DEFAULT, new HiddenImageJob(imageChildListHiddenActivity, null, 0));
                return unit;
            }
            case 5: {
                final ImageChildListHiddenActivity activity4 = imageChildListHiddenActivity;
                final String succes_moveds = activity4.getString(R.string.successfully_moved);
                succes_moveds.getClass();
                AppHelpers.showToast(activity4, succes_moveds);
                activity4.selectedItems.clear();
                activity4.refreshList();
                return unit;
            }
            default:
                final ImageChildListHiddenActivity activity5 = imageChildListHiddenActivity;
                final String succes_unlock = activity5.getString(R.string.successfully_unlocked);
                succes_unlock.getClass();
                AppHelpers.showToast(activity5, succes_unlock);
                activity5.selectedItems.clear();
                activity5.refreshList();
                return unit;
        }
    }
}
