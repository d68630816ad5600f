/*
 * Exposes a SettableFuture as a ListenableFuture, forwarding listeners, cancellation, waits and
 * completion to it. A second completion does not throw; the refused value is reported to the
 * shared error reporter instead.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class SettableFutureWrapper implements ListenableFuture {
    public final SettableFuture future;

    public SettableFutureWrapper() {
        this.future = new SettableFuture();
    }

    @Override
    public final void addListener(final Runnable runnable, final Executor executor) {
        this.future.addListener(runnable, executor);
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    @Override
    public final Object get(final long timeout, final TimeUnit timeUnit) {
        return this.future.get(timeout, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.X instanceof Cancellation;
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    public final void setException(final Throwable throwable) {
        // Nothing is returned, so callers learn that a second completion was refused only through
        // the error report.
        final boolean set = this.future.setException(throwable);
        if (!set) {
            ServiceLocator.instance.errorReporter.report("SettableFuture", new IllegalStateException("Provided SettableFuture with multiple values."));
        }
    }

    public final boolean setValue(final Object o) {
        final boolean set = this.future.set(o);
        if (!set) {
            ServiceLocator.instance.errorReporter.report("SettableFuture", new IllegalStateException("Provided SettableFuture with multiple values."));
        }
        // Returns false after reporting, so the caller can tell its value was not accepted.
        return set;
    }
}
