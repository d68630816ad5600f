/*
 * A hand-written suspend lambda whose copies come from create and whose invokeSuspend is a small
 * state machine driven by stage. On the first pass it sets stage to 1 and starts the suspending
 * work, returning the marker if that work suspends. The resumed pass then skips straight to the
 * follow-up. Every kind other than 19 and 21 takes the banner path, which never suspends.
 */
package unnamed;

import androidx.appcompat.widget.LinearLayoutCompat;

import kk.imagelocker.ImageChildListActivity;
import kk.imagelocker.ImageFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Kind 0 fills a screen's banner container with a banner of getAdSize(). The ads are a stand-in
 * with no ad to give, so the container stays empty and hidden. Kind 21 creates an album of a
 * main-screen tab (SuspendingJob 8 on IO), then lists the tab again. Kind 19 locks the items picked
 * in ImageChildListActivity (lockSelectedItems).
 */
public final class SuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity activity;
    public final LinearLayoutCompat container;
    public final ImageFragment fragment;
    public final String name;
    public final int kind;
    /**
     * 0 on a first pass and 1 once the suspending call has started, so a resume never repeats that
     * call.
     */
    public int stage;

    public SuspendTask(BaseActivity activity, LinearLayoutCompat container, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.container = container;
        this.fragment = null;
        this.name = null;
        this.kind = kind;
    }

    public SuspendTask(ImageFragment fragment, String name, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = null;
        this.container = null;
        this.fragment = fragment;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Kind 21 copies the fragment fields; every other kind copies activity and container.
        if (kind == 21) {
            return new SuspendTask(fragment, name, continuation, kind);
        }
        return new SuspendTask(activity, container, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SuspendTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (kind == 21) {
            if (stage == 0) {
                stage = 1;
                // stage is set before the call, so when withContext suspends, the resume re-enters
                // with stage 1 and goes straight to refresh.
                if (BuildersKt.withContext(Dispatchers.getIO(), new SuspendingJob(fragment, name, null, 8), this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            }
            // Runs once the album work is done, whether or not the call suspended.
            fragment.refresh();
            return Unit.INSTANCE;
        }
        if (kind == 19) {
            if (stage == 0) {
                stage = 1;
                // activity must be an ImageChildListActivity here, or the cast throws.
                if (ImageCopyCoroutineKt.lockSelectedItems((ImageChildListActivity) activity, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            }
            return Unit.INSTANCE;
        }
        // activity and container come from the first constructor and must be non-null on this
        // path.
        BannerAd.load(activity, container, activity.getAdSize());
        return Unit.INSTANCE;
    }
}
