package unnamed;

import java.util.ArrayList;

import kk.imagelocker.ImageViewerActivity;

import kotlin.coroutines.Continuation;

/** Kind 1 shares the viewer's shown image: its copy is made in the share folder on IO, then Callback2 9 hands it to the chooser. */
public final class ViewerLaunchBlock extends pr2 implements c01 {
    public final ImageViewerActivity activity;
    public final int kind;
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
        return ((ViewerLaunchBlock) create(scope, (Continuation) continuation)).invokeSuspend(l03.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ky.w(result);
        if (stage == 0) {
            stage = 1;
            result = ImageViewerSlideshowTaskKt.prepareShareFiles(activity, this);
            if (result == ca0.COROUTINE_SUSPENDED) {
                return ca0.COROUTINE_SUSPENDED;
            }
        }
        new Callback2(activity, 9, (ArrayList) result).b();
        return l03.a;
    }
}
