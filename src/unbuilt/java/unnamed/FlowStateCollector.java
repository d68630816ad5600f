/*
 * A single suspend lambda class serves five predicates, picked by variant, and each maps a
 * received value to a Boolean without suspending. create copies the variant into a fresh instance
 * holding the value, and invoke builds that instance and runs invokeSuspend at once. invokeSuspend
 * rethrows a failed result before testing the stored state. Variants 0 to 3 test a SessionState,
 * and any other variant tests a Phase.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FlowStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create on the new instance, not by the constructor, so it stays null until create has
     * run.
     */
    public Object state;
    public final int variant;

    /**
     * i is the arity passed to SuspendLambda; create always passes 2, for the value and the
     * continuation.
     */
    public FlowStateCollector(int i, Continuation continuation, int i2) {
        super(i, continuation);
        this.variant = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch keeps its own variant, except the default, which maps any variant above 3 to
        // 4. For example, 7 becomes 4, and both test a Phase.
        switch (this.variant) {
            case 0:
                FlowStateCollector flowStateCollector = new FlowStateCollector(2, continuation, 0);
                flowStateCollector.state = obj;
                return flowStateCollector;
            case 1:
                FlowStateCollector flowStateCollector2 = new FlowStateCollector(2, continuation, 1);
                flowStateCollector2.state = obj;
                return flowStateCollector2;
            case 2:
                FlowStateCollector flowStateCollector3 = new FlowStateCollector(2, continuation, 2);
                flowStateCollector3.state = obj;
                return flowStateCollector3;
            case 3:
                FlowStateCollector flowStateCollector4 = new FlowStateCollector(2, continuation, 3);
                flowStateCollector4.state = obj;
                return flowStateCollector4;
            default:
                FlowStateCollector flowStateCollector5 = new FlowStateCollector(2, continuation, 4);
                flowStateCollector5.state = obj;
                return flowStateCollector5;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException if a value of the wrong type arrives for the
                // variant.
                return ((FlowStateCollector) create((SessionState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((FlowStateCollector) create((SessionState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((FlowStateCollector) create((SessionState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((FlowStateCollector) create((SessionState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((FlowStateCollector) create((Phase) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                // throwOnFailure rethrows when the resumed result is a failure, so a failed value
                // never reaches the test.
                ResultKt.throwOnFailure(obj);
                SessionState sessionState = (SessionState) this.state;
                // True for an active or paused session, and false for every other state, including
                // null.
                return Boolean.valueOf((sessionState instanceof SessionActive) || (sessionState instanceof SessionPaused));
            case 1:
                ResultKt.throwOnFailure(obj);
                return Boolean.valueOf(((SessionState) this.state) instanceof SessionPaused);
            case 2:
                ResultKt.throwOnFailure(obj);
                // True for anything that is not a SessionClosed, including null.
                return Boolean.valueOf(!(((SessionState) this.state) instanceof SessionClosed));
            case 3:
                ResultKt.throwOnFailure(obj);
                // True whenever the state does not equal SessionClosed.INSTANCE under equals; null
                // also gives true.
                return Boolean.valueOf(!Intrinsics.areEqual((SessionState) this.state, SessionClosed.INSTANCE));
            default:
                ResultKt.throwOnFailure(obj);
                // True for every phase except START. The comparison is by reference, so null also
                // gives true.
                return Boolean.valueOf(((Phase) this.state) != Phase.START);
        }
    }
}
