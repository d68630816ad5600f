/*
 * A two-parameter SuspendLambda that can be passed wherever a suspend block is expected, such as
 * launch. create copies the captured activity, items and which into a fresh instance bound to the
 * new continuation. invoke builds such an instance and runs its body at once. The body has no
 * suspension point, so it finishes in one step and returns Unit.
 */
package unnamed;

import kk.imagelocker.ImageViewerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Kind 4 moves the viewer's shown image to the album picked in the move dialog (items[which]). */
public final class ActivityTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageViewerActivity activity;
    public final CharSequence[] items;
    public final int which;
    public final int kind;

    public ActivityTaskCoroutine(ImageViewerActivity activity, CharSequence[] items, int which, Continuation continuation, int kind) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, continuation);
        this.activity = activity;
        this.items = items;
        this.which = which;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The first argument is ignored. Each run gets its own instance, so two runs never share a
        // continuation.
        return new ActivityTaskCoroutine(activity, items, which, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ActivityTaskCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in on resumption before any work is done.
        ResultKt.throwOnFailure(result);
        // which is the index chosen in the dialog and is not range-checked against items here.
        activity.moveCurrentTo(items, which);
        return Unit.INSTANCE;
    }
}
