/*
 * Pairs a target and a callback with an optional timer that runs a TaskRunnable after delay
 * milliseconds; complete() finishes the target at most once.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeoutGuard {
    public final TimeoutTarget target;
    public final TimeoutCallback callback;
    public final AtomicBoolean done;
    public volatile ScheduledFuture timeoutTask;

    public TimeoutGuard(TimeoutTarget target, ScheduledExecutorService scheduledExecutorService, long delay, TimeoutCallback callback) {
        this.done = new AtomicBoolean(false);
        this.callback = callback;
        this.target = target;
        // With a delay of 0 or less, nothing is scheduled and timeoutTask stays null.
        if (delay > 0L) {
            this.timeoutTask = scheduledExecutorService.schedule(new TaskRunnable(16, this, target, callback), delay, TimeUnit.MILLISECONDS);
        }
    }

    public final void complete() {
        // compareAndSet lets only the first complete() proceed; the pending timer is cancelled
        // without interrupting it before finish runs.
        if (this.done.compareAndSet(false, true)) {
            if (this.timeoutTask != null) {
                this.timeoutTask.cancel(false);
            }
            this.target.finish(this.callback, false);
        }
    }
}
