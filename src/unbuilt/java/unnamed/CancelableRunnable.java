/*
 * d() asks owner.Z to remove task from its pending callbacks, so a post of task that has not yet
 * run is dropped.
 */
package unnamed;

public final class CancelableRunnable implements hj0 {
    public final z31 owner;
    public final tv2 task;

    public CancelableRunnable(final z31 owner, final tv2 task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void d() {
        this.owner.Z.removeCallbacks((Runnable) this.task);
    }
}
