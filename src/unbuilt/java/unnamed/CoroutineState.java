/*
 * Suspended state for a call to DataRepository.load, holding the values that call keeps between
 * suspensions.
 */
package unnamed;

import java.io.Serializable;

public final class CoroutineState extends SuspendContinuationBase {
    public int stateFlags;
    public final DataRepository repository;
    public ResultHolder owner;
    public DispatcherHolder dispatcher;
    public CoroutineContextHolder requestFlow;
    public ResultHolder continuation;
    public Object lastResult;
    public Serializable savedKey;
    public boolean started;
    public Object cachedValue;

    public CoroutineState(DataRepository repository, SuspendContinuationBase continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Sets only the top bit and keeps the lower bits, then calls load again with this object
        // as its continuation, so load can read both that bit and lastResult.
        this.stateFlags |= Integer.MIN_VALUE;
        return repository.load(false, null, this);
    }
}
