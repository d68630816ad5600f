/*
 * Coroutine body for the image viewer's two action buttons. It ignores its scope argument and
 * rethrows a failed resume value. It then calls the activity's unlock or delete confirmation by
 * kind and returns Unit without ever suspending. create and invoke build a fresh instance per
 * launch, carrying only the activity and the kind.
 */
package unnamed;

import kk.imagelocker.ImageViewerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** The viewer's buttons on the shown image: kind 0 unlocks it, kind 1 deletes it to the trash (each after its confirmation). */
public final class ViewerActionBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageViewerActivity activity;
    public final int kind;

    public ViewerActionBlock(ImageViewerActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ViewerActionBlock(activity, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ViewerActionBlock) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Any kind other than 0 takes the delete branch, not only 1.
        if (kind == 0) activity.confirmUnlock();
        else activity.confirmDelete();
        return Unit.INSTANCE;
    }
}
