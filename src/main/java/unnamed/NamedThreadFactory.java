/*
 * Creates threads named with a fixed prefix plus a per-factory counter that starts at 1, so the
 * first thread is "androidx.work-1" or "WM.task-1".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory
{
    public final boolean useTaskPrefix;
    public final AtomicInteger threadCount;
    
    public NamedThreadFactory(final boolean useTaskPrefix) {
        this.useTaskPrefix = useTaskPrefix;
        this.threadCount = new AtomicInteger(0);
    }
    
    @Override
    public final Thread newThread(final Runnable runnable) {
        // A null runnable throws NullPointerException here, before any counter value is used.
        runnable.getClass();
        String s;
        if (this.useTaskPrefix) {
            s = "WM.task-";
        }
        else {
            s = "androidx.work-";
        }
        // incrementAndGet keeps numbers distinct when threads are requested concurrently.
        return new Thread(runnable, s + this.threadCount.incrementAndGet());
    }
}
