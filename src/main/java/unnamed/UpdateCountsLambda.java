/*
 * A hand-written suspend lambda that holds both counts and, when run, posts the one matching the
 * visible tab to the header.
 */
package unnamed;

import kk.gallerylock.GalleryMainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** On Main: the header shows the file count of the open tab (images tab 0, videos tab 1). */
public final class UpdateCountsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryMainActivity activity;
    public final int imageCount;
    public final int videoCount;

    public UpdateCountsLambda(GalleryMainActivity activity, int imageCount, int videoCount, Continuation continuation) {
        // Arity 2 for scope plus continuation, as Function2 needs.
        super(2, continuation);
        this.activity = activity;
        this.imageCount = imageCount;
        this.videoCount = videoCount;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh copy with the same counts, so the counts are fixed when the lambda
        // is built.
        return new UpdateCountsLambda(activity, imageCount, videoCount, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateCountsLambda) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Any page other than 0 shows the video count; e.g. 12 images and 3 videos with page 1
        // open shows 3. The page is read when this runs, not when the counts were taken.
        GalleryMainCoroutineKt.postHeaderUpdate(activity, activity.binding.viewPager.getCurrentItem() == 0 ? imageCount : videoCount);
        return Unit.INSTANCE;
    }
}
