/*
 * A continuation that keeps a result and a label, then resumes through its owner.
 */
package unnamed;

public final class SuspendContinuation2 extends SuspendContinuationBase {
    public int label;
    public Object result;
    public ValueCollector collector;
    public final SuspendFunctionOwner owner;

    public SuspendContinuation2(SuspendFunctionOwner owner, SuspendContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the sign bit and keeps the lower bits of label;
        // the owner is then invoked with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(this);
    }
}
