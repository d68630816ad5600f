/*
 * Base for item animators: keeps move, add, remove and change durations, declares the hooks that
 * subclasses supply, and provides two helpers that hand a view holder back to its RecyclerView.
 */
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
        final int flags = childViewHolderBase.j;
        // Nothing happens when g() is true, when flag bit 0x4 is set, or when the holder has no
        // owning RecyclerView.
        if (!childViewHolderBase.g()) {
            if ((flags & 0x4) == 0x0) {
                final RecyclerView owner = childViewHolderBase.r;
                if (owner == null) {
                    return;
                }
                owner.H(childViewHolderBase);
            }
        }
    }
    
    public final void removeAnimatedView(final e82 childViewHolderBase) {
        final ob2 recyclerView = this.recyclerView;
        // Without an attached ob2 the call does nothing.
        if (recyclerView != null) {
            final RecyclerView parent = (RecyclerView)recyclerView.Y;
            final View itemView = childViewHolderBase.a;
            boolean removed = true;
            // o(true) runs before the checks below; h is cleared only when i is already null, and
            // i is then cleared in every case.
            childViewHolderBase.o(true);
            if (childViewHolderBase.h != null && childViewHolderBase.i == null) {
                childViewHolderBase.h = null;
            }
            childViewHolderBase.i = null;
            // Holders with flag bit 0x10 set skip the detach and recycle steps entirely.
            if ((childViewHolderBase.j & 0x10) == 0x0) {
                final sd0 recycler = parent.h0;
                // j0 and the later k0 call bracket the removal; k0 receives true only when nothing
                // was removed.
                parent.j0();
                final wk6 childHelper = parent.k0;
                final y10 y10 = (y10)childHelper.Z;
                final ml5 ml5 = (ml5)childHelper.Y;
                final int indexOfChild = ((RecyclerView)ml5.Y).indexOfChild(itemView);
                if (indexOfChild == -1) {
                    // Not attached as a child: only drop it from the hidden views
                    childHelper.I(itemView);
                }
                else if (y10.R(indexOfChild)) {
                    // An attached child is removed only when y10.R accepts its index; otherwise
                    // removed becomes false and the view stays in place.
                    y10.T(indexOfChild);
                    childHelper.I(itemView);
                    ml5.m(indexOfChild);
                }
                else {
                    removed = false;
                }
                if (removed) {
                    final e82 viewHolder = RecyclerView.K(itemView);
                    // The recycler gets the holder looked up from itemView, first through o and
                    // then through l.
                    recycler.o(viewHolder);
                    recycler.l(viewHolder);
                }
                parent.k0(!removed);
                // A view that stayed attached is still detached, without animation, when k() is
                // true.
                if (!removed && childViewHolderBase.k()) {
                    parent.removeDetachedView(itemView, false);
                }
            }
        }
    }
    
    public abstract void runPendingAnimations();
    
    public abstract void endAnimation(final e82 p0);
    
    public abstract boolean animateChange(final e82 p0, final e82 p1, final lm1 p2, final lm1 p3);

    public abstract boolean isRunning();
}
