package unnamed;

import android.content.Intent;

import androidx.appcompat.widget.LinearLayoutCompat;

import inno.gallerylocker.R;

import java.util.Arrays;

import kk.imagelocker.ImageChildListActivity;

public final class ImageLockTask implements mz0
{
    public final int taskId;
    public final ImageChildListActivity activity;
    
    public ImageLockTask(final ImageChildListActivity activity, final int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }
    
    @Override
    public final Object b() {
        final int taskId = this.taskId;
        final l03 a = l03.a;
        final ImageChildListActivity activity = this.activity;
        switch (taskId) {
            case 0: {
                final String s = activity.getString(R.string.successfully_locked);
                s.getClass();
                AppHelpers.showToast(activity, s);
                final ImageChildBinding j0 = activity.j0;
                if (j0 == null) {
                    ib1.z("binding");
                    throw null;
                }
                final LinearLayoutCompat layout = (LinearLayoutCompat)j0.Z;
                layout.removeAllViews();
                layout.setVisibility(8);
                activity.Z = false;
                activity.setResult(1111, new Intent());
                activity.finish();
                return a;
            }
            case 1: {
                final String s2 = activity.getString(R.string.you_are_selected_file_do_you_want_to_lock);
                s2.getClass();
                final String format = String.format(s2, Arrays.copyOf(new Object[] { Integer.valueOf(activity.l0.size()) }, 1));
                final String s4 = activity.getString(R.string.lock);
                s4.getClass();
                final String s5 = activity.getString(R.string.lock);
                s5.getClass();
                AppHelpers.showConfirmDialog(activity, s4, format, s5, new ImageLockTask(activity, 2));
                return a;
            }
            default: {
                final int s0 = ImageChildListActivity.s0;
                activity.getClass();
                final t80 scope = gv3.b();
                final lf0 dispatcher = zi0.a;
                jy.j(scope, ui1.a, null, new SuspendTask(activity, null, 19), 2);
                return a;
            }
        }
    }
}
