package unnamed;

import android.content.Intent;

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
        final int taskId = this.taskId;
        final Object a = Unit.INSTANCE;
        final ImageChildListActivity activity = this.activity;
        switch (taskId) {
            case 0: {
                final String s = activity.getString(R.string.successfully_locked);
                s.getClass();
                AppHelpers.showToast(activity, s);
                final LinearLayoutCompat layout = activity.container;
                if (layout != null) {
                    layout.removeAllViews();
                    layout.setVisibility(8);
                }
                activity.started = false;
                activity.setResult(1111, new Intent());
                activity.finish();
                return a;
            }
            case 1: {
                final String s2 = activity.getString(R.string.you_are_selected_file_do_you_want_to_lock);
                s2.getClass();
                final String format = String.format(s2, Arrays.copyOf(new Object[] { Integer.valueOf(activity.selectedItems.size()) }, 1));
                final String s4 = activity.getString(R.string.lock);
                s4.getClass();
                final String s5 = activity.getString(R.string.lock);
                s5.getClass();
                AppHelpers.showConfirmDialog(activity, s4, format, s5, new ImageLockTask(activity, 2));
                return a;
            }
            default: {
                activity.getClass();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SuspendTask(activity, null, null, 19));
                return a;
            }
        }
    }
}
