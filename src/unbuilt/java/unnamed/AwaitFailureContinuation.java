/*
 * Continuation that, when an awaited task fails, picks the Throwable to report.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class AwaitFailureContinuation extends hx {
    public final CaptureTaskResult task;

    public AwaitFailureContinuation(Continuation continuation, CaptureTaskResult captureTaskResult) {
        super(1, continuation);
        this.task = captureTaskResult;
    }

    @Override
    public final String getName() {
        return "AwaitContinuation";
    }

    /**
     * Reads this.task's STATE and prefers a finishing task's root cause, then a failed task's
     * cause, before falling back to the argument's cancellation cause.
     */
    @Override
    public final Throwable getFailure(CaptureTaskResult captureTaskResult) {
        Object state = CaptureTaskResult.STATE.get(this.task);
        if (state instanceof FinishingState) {
            Throwable cause = ((FinishingState) state).getRootCause();
            if (cause != null) {
                return cause;
            }
        }
        if (state instanceof FailedState) {
            return ((FailedState) state).cause;
        }
        return captureTaskResult.getCancellationCause();
    }
}
