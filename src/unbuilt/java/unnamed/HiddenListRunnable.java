/*
 * Runs one of two actions on an ImageChildListHiddenActivity, picked by kind when the object is
 * built: kind 1 calls the activity's A(), and every other kind calls i0(0) on the imageGrid
 * RecyclerView of the activity's binding.
 */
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
        switch(kind) {
            case 1: {
                activity.A();
                return;
            }
            default: {
                ImageListBinding binding = activity.binding;
                // If binding was never set, this throws Kotlin's uninitialized property exception
                // naming binding, rather than a NullPointerException.
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ((RecyclerView)binding.imageGrid).i0(0);
                return;
            }
        }
    }
}
