package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import kk.imagelocker.ImageChildListHiddenActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HiddenListRunnable implements Runnable {
    public final int kind;
    public final ImageChildListHiddenActivity activity;

    public HiddenListRunnable(ImageChildListHiddenActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ImageChildListHiddenActivity activity = this.activity;
        switch(kind) {
            case 1: {
                int ignored = ImageChildListHiddenActivity.A0;
                activity.A();
                return;
            }
            default: {
                ImageListBinding binding = activity.j0;
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ((RecyclerView)binding.j).i0(0);
                return;
            }
        }
    }
}
