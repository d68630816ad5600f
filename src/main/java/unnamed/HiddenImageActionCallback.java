/*
 * Maps one numeric step id to a single action on the hidden-album screen, run when invoke() is
 * called as a Kotlin callback. Confirm steps build a new instance carrying the follow-up id and
 * hand it to the dialog helper, so the work step runs only if the user accepts. Work steps launch
 * a coroutine job on the main dispatcher. Result steps show a toast, empty the activity's shared
 * selection set and refresh its list.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;

import kk.imagelocker.ImageChildListHiddenActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Steps of the album screen's selection: 1 and 3 ask to unlock or delete it, 2 and 4 then run
 * HiddenImageJob; 0, 5 and 6 tell of a delete, a move and an unlock and list the album again.
 */
public final class HiddenImageActionCallback implements Function0<Object> {

    /**
     * Screen whose strings, selection set and list refresh every step uses; it is also passed on
     * to the dialog follow-up and the jobs.
     */
    public final ImageChildListHiddenActivity activity;
    // selects which action invoke() performs
    public final int caseId;

    public HiddenImageActionCallback(ImageChildListHiddenActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Every branch returns Unit, the value a Kotlin Function0 returning Unit expects.
        final Object unit = Unit.INSTANCE;
        switch (caseId) {
            case 0: {
                final String message = activity.getString(R.string.successfully_deleted);
                // getClass() on the fetched string throws NullPointerException on null, acting as
                // a non-null check before the string is used.
                message.getClass();
                AppHelpers.showToast(activity, message);
                activity.selectedItems.clear();
                activity.refreshList();
                return unit;
            }
            case 1: {
                final String question = activity.getString(R.string.you_are_selected_file_do_you_want_to_unlock);
                question.getClass();
                // The selection count fills the format string, so with 3 items selected the
                // message shows 3. It is read before the dialog opens, so later selection changes
                // do not alter the text.
                final String message = String.format(question, activity.selectedItems.size());
                final String title = activity.getString(R.string.unlock);
                title.getClass();
                final String button = activity.getString(R.string.unlock);
                button.getClass();
                // This follow-up with id 2 runs only if the user confirms in the dialog.
                final HiddenImageActionCallback callback = new HiddenImageActionCallback(activity, 2);
                AppHelpers.showConfirmDialog(activity, title, message, button, callback);
                return unit;
            }
            case 2: {
                // Launches in a fresh MainScope that is not tied to the activity's lifecycle,
                // unlike step 4. The job receives 2 as its last argument.
                BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT, new HiddenImageJob(activity, null, 2));
                return unit;
            }
            case 3: {
                final String question = activity.getString(R.string.you_are_selected_file_do_you_want_to_delete);
                question.getClass();
                final String message = String.format(question, activity.selectedItems.size());
                final String title = activity.getString(R.string.delete);
                title.getClass();
                final String button = activity.getString(R.string.delete);
                button.getClass();
                final HiddenImageActionCallback callback = new HiddenImageActionCallback(activity, 4);
                AppHelpers.showConfirmDialog(activity, title, message, button, callback);
                return unit;
            }
            case 4: {
                // Launches in the activity's lifecycle scope, so the job is cancelled if the
                // activity is destroyed. The job receives 0 as its last argument.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new HiddenImageJob(activity, null, 0));
                return unit;
            }
            case 5: {
                final String message = activity.getString(R.string.successfully_moved);
                message.getClass();
                AppHelpers.showToast(activity, message);
                activity.selectedItems.clear();
                activity.refreshList();
                return unit;
            }
            // Any id other than 0 to 5 lands here, so 6 and every unknown value report an unlock.
            default:
                final String message = activity.getString(R.string.successfully_unlocked);
                message.getClass();
                AppHelpers.showToast(activity, message);
                // Clearing before refreshList means the refresh sees an empty selection.
                activity.selectedItems.clear();
                activity.refreshList();
                return unit;
        }
    }
}
