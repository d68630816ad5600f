/*
 * Coroutine body that shares the viewer's shown image in two stages. Stage 0 calls
 * prepareShareFiles, which may suspend. The list it yields, returned directly or later delivered
 * as the resume value, is passed to Callback2 with kind 9. The stage field records that
 * preparation already started, so a resumed call goes straight to the callback.
 */
package unnamed;

import java.util.ArrayList;

import kk.imagelocker.ImageViewerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Kind 1 shares the viewer's shown image: its copy is made in the share folder on IO, then Callback2 9 hands it to the chooser. */
public final class ViewerLaunchBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageViewerActivity activity;
    public final int kind;
    /**
     * 0 before the first run, 1 once prepareShareFiles has been called; on a call with stage 1,
     * the result argument is taken as the prepared list.
     */
    public int stage;

    public ViewerLaunchBlock(ImageViewerActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ViewerLaunchBlock(activity, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ViewerLaunchBlock) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On a resume after suspension, this rethrows a failure raised by prepareShareFiles before
        // the list is used.
        ResultKt.throwOnFailure(result);
        if (stage == 0) {
            stage = 1;
            result = ImageViewerSlideshowTaskKt.prepareShareFiles(activity, this);
            // The suspension marker goes back to the caller; the continuation later calls
            // invokeSuspend again with the list, and stage 1 skips the preparation.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        // The result is cast to ArrayList, so prepareShareFiles must deliver a list (or null)
        // here.
        new Callback2(activity, 9, (ArrayList) result).invoke();
        return Unit.INSTANCE;
    }
}
