package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ItemAnimatorBase
{
    public long moveDuration;
    public long addDuration;
    public long removeDuration;
    public long changeDuration;
    public ob2 recyclerView;
    public ArrayList pendingAnimations;
    
    public static void recycleViewHolderIfUnused(final e82 childViewHolderBase) {
        final int j = childViewHolderBase.j;
        if (!childViewHolderBase.g()) {
            if ((j & 0x4) == 0x0) {
                final RecyclerView r = childViewHolderBase.r;
                if (r == null) {
                    return;
                }
                r.H(childViewHolderBase);
            }
        }
    }
    
    public final void removeAnimatedView(final e82 childViewHolderBase) {
        final ob2 recyclerView = this.recyclerView;
        if (recyclerView != null) {
            final RecyclerView recyclerView2 = (RecyclerView)recyclerView.Y;
            final View a = childViewHolderBase.a;
            boolean t = true;
            childViewHolderBase.o(true);
            if (childViewHolderBase.h != null && childViewHolderBase.i == null) {
                childViewHolderBase.h = null;
            }
            childViewHolderBase.i = null;
            if ((childViewHolderBase.j & 0x10) == 0x0) {
                final sd0 h0 = recyclerView2.h0;
                recyclerView2.j0();
                final wk6 k0 = recyclerView2.k0;
                final y10 y10 = (y10)k0.Z;
                final ml5 ml5 = (ml5)k0.Y;
                final int indexOfChild = ((RecyclerView)ml5.Y).indexOfChild(a);
                if (indexOfChild == -1) {
                    // Not attached as a child: only drop it from the hidden views
                    k0.I(a);
                }
                else if (y10.R(indexOfChild)) {
                    y10.T(indexOfChild);
                    k0.I(a);
                    ml5.m(indexOfChild);
                }
                else {
                    t = false;
                }
                if (t) {
                    final e82 k2 = RecyclerView.K(a);
                    h0.o(k2);
                    h0.l(k2);
                }
                recyclerView2.k0(!t);
                if (!t && childViewHolderBase.k()) {
                    recyclerView2.removeDetachedView(a, false);
                }
            }
        }
    }
    
    public abstract void runPendingAnimations();
    
    public abstract void endAnimation(final e82 p0);
    
    public abstract boolean animateChange(final e82 p0, final e82 p1, final lm1 p2, final lm1 p3);

    public abstract boolean isRunning();
}
