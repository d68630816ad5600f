/*
 * Abstract base that gives the Kotlin-written step classes the SuspendLambda machinery and a
 * static bridge to the kotlinx withContext.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * SuspendLambda for the Kotlin step classes, which can't extend it themselves (it is internal to
 * Kotlin), with withContext called on their own continuation, which Kotlin code can't do either.
 */
public abstract class SuspendLambdaBase extends SuspendLambda {
    /**
     * arity is the lambda's number of parameters, e.g. 2 for scope and continuation.
     */
    public SuspendLambdaBase(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        // Returns COROUTINE_SUSPENDED when the block suspends; the caller must then return that
        // marker and wait to be resumed.
        return BuildersKt.withContext(context, block, continuation);
    }
}
