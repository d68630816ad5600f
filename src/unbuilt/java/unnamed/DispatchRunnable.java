/*
 * Carries one deferred call as an int argument, a target object and a kind code, so one Runnable
 * class serves several callers. The constructors only fill the three final fields, and run
 * switches on kind, casts target to the type that kind expects and hands argument to it. A target
 * of the wrong type for its kind is caught only by that cast, as a ClassCastException when run
 * executes.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.sidesheet.SideSheetBehavior;

import inno.gallerylocker.R;

import kk.imagelocker.ImageChildListHiddenActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable implements Runnable {
    /**
     * Passed unchanged to whichever call the kind selects, for example a thread priority for kind
     * 0 or a grid position for kind 7.
     */
    public final int argument;
    public final Object target;
    /**
     * Selects the branch in run. Kinds 6 and 8, and any value not listed in the switch, fall to
     * the SideSheetBehavior branch.
     */
    public final int kind;

    public DispatchRunnable(int argument, Runnable target) {
        super();
        this.kind = 0;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Fixes kind 5, so target must be the qr0 that branch reads.
     */
    public DispatchRunnable(qr0 target, int argument, boolean flag) {
        super();
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public DispatchRunnable(Object target, int argument, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean onLooper = false;
        int argument = this.argument;
        Object target = this.target;
        switch(kind) {
            case 0:
                // setThreadPriority changes the thread that executes run, and the new priority
                // stays in place after target returns.
                android.os.Process.setThreadPriority(argument);
                ((Runnable)target).run();
                return;
            case 1:
                ((we)target).c.onAudioFocusChange(argument);
                return;
            case 2:
                cr0 owner = (cr0)((UriPair)target).Z;
                String unusedTag = w23.a;
                u4 listeners = owner.X.C;
                kd0 event = new kd0(argument, 3);
                listeners.getClass();
                Integer previousValue = null;
                // onLooper is true only when this thread's Looper is the one held by listeners.c.
                // Its result goes to fq4.p before the counter is raised and the two calls are
                // made.
                if(Looper.myLooper() == ((bs2)listeners.c).a.getLooper()) {
                    onLooper = true;
                }

                fq4.p(onLooper);
                ++listeners.a;
                listeners.n(new e7(listeners, 7, event));
                previousValue = ((Integer)listeners.e);
                listeners.q(argument);
                return;
            case 3:
                ((bs)target).a(argument);
                return;
            case 4:
                p32 listener = (p32)((ComponentRef)((cs)target).b).X;
                if(listener != null) {
                    listener.a(argument);
                }

                return;
            case 5:
                qr0 player = (qr0)target;
                od0 analytics = player.y0;
                int unusedValue = ((yk)player.X[argument].e).Y;
                analytics.L(analytics.K(), 1033, new sb0(12));
                return;
            case 7:
                ImageListBinding binding = ((ImageChildListHiddenActivity)target).binding;
                // An unset Kotlin lateinit binding throws UninitializedPropertyAccessException
                // here, so the grid is never reached before the activity sets it.
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ((RecyclerView)binding.imageGrid).i0(argument);
                return;
            case 9:
                ((yo)target).l(argument);
                return;
            default:
                SideSheetBehavior behavior = (SideSheetBehavior)target;
                // When the view read from the behavior is null, the call is skipped.
                View sheetView = ((View)behavior.r0.get());
                if(sheetView != null) {
                    behavior.y(sheetView, argument, false);
                }
        }
    }
}
