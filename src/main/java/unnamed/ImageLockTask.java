/*
 * Runs one of three steps of a lock flow on an ImageChildListActivity, chosen by taskId, and
 * always returns Unit. Step 1 builds a prompt from the selection count and hands a new step-2
 * instance to AppHelpers.showConfirmDialog as its action. Step 2 launches a SuspendTask coroutine.
 * Step 0 reports success, clears the container and finishes the activity with result code 1111.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;

import java.util.Arrays;

import kk.imagelocker.ImageChildListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ImageLockTask implements Function0<Object>
{
    public final int taskId;
    public final ImageChildListActivity activity;
    
    public ImageLockTask(final ImageChildListActivity activity, final int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }
    
    @Override
    public final Object invoke() {
        final Object a = Unit.INSTANCE;
        final ImageChildListActivity activity = this.activity;
        // Any taskId other than 0 or 1 falls into the default branch and launches the coroutine.
        switch (this.taskId) {
            case 0: {
                final String message = activity.getString(R.string.successfully_locked);
                AppHelpers.showToast(activity, message);
                final LinearLayoutCompat layout = activity.container;
                // container may be null; then only the flag, result and finish steps run.
                if (layout != null) {
                    layout.removeAllViews();
                    layout.setVisibility(View.GONE);
                }
                activity.started = false;
                // setResult comes before finish so that the result code is set before the activity
                // closes.
                activity.setResult(1111, new Intent());
                activity.finish();
                return a;
            }
            case 1: {
                final String question = activity.getString(R.string.you_are_selected_file_do_you_want_to_lock);
                // The count fills the format's single argument, so with 3 selected items the
                // question is formatted with 3; copyOf at length 1 yields an equal one-element
                // array.
                final String format = String.format(question, Arrays.copyOf(new Object[] { Integer.valueOf(activity.selectedItems.size()) }, 1));
                final String title = activity.getString(R.string.lock);
                final String button = activity.getString(R.string.lock);
                AppHelpers.showConfirmDialog(activity, title, format, button, new ImageLockTask(activity, 2));
                return a;
            }
            default: {
                // The coroutine runs on the main dispatcher inside the activity's lifecycle scope,
                // so its life is bound to that activity.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SuspendTask(activity, null, null, 19));
                return a;
            }
        }
    }
}
