package unnamed;

import androidx.appcompat.widget.LinearLayoutCompat;

import kotlin.coroutines.Continuation;

/**
 * Kind 0 fills a screen's banner container with a banner of getAdSize(). The ads are a stand-in
 * with no ad to give, so the container stays empty and hidden.
 */
public final class SuspendTask extends pr2 implements c01 {
    public final BaseActivity activity;
    public final LinearLayoutCompat container;
    public final int kind;

    public SuspendTask(BaseActivity activity, LinearLayoutCompat container, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SuspendTask(activity, container, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SuspendTask) create(scope, (Continuation) continuation)).invokeSuspend(l03.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ky.w(result);
        BannerAd.load(activity, container, activity.getAdSize());
        return l03.a;
    }
}
