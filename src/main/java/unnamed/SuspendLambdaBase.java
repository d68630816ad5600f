package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Kotlin's SuspendLambda under its shrunk name. */
public abstract class pr2 extends SuspendLambda {
    public pr2(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
