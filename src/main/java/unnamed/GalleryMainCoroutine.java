/*
 * A hand-built Kotlin suspend lambda that runs one main-screen step chosen by kind. create copies
 * it with a fresh stage for each launch, and invoke starts that copy. invokeSuspend calls the step
 * once and, if the step suspends, completes when it is resumed. Every copy shares the same
 * activity and kind.
 */
package unnamed;

import kk.gallerylock.GalleryMainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The main screen's steps of GalleryMainCoroutine.kt as coroutine blocks: 0 loadFolderCounts, 1
 * showPurchaseDialog, 2 openImageAlbum, 3 openVideoAlbum, 4 handleStartupPrompts, 5 runMiscTask, 6
 * refreshPurchaseViews, 7 hidePurchaseMenuIfBought, 9 refreshCurrentTabCount.
 */
public final class GalleryMainCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryMainActivity activity;
    public final int kind;
    /**
     * 0 before the step starts and 1 once it has been called; a resume sees 1 and completes.
     */
    public int stage;

    public GalleryMainCoroutine(GalleryMainActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A new instance per start, so stage begins at 0 even when this object is launched again.
        return new GalleryMainCoroutine(activity, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is not used; the step starts with Unit as its first result.
        return ((GalleryMainCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume throws here before stage is read, so an exception from the step reaches
        // the coroutine.
        ResultKt.throwOnFailure(result);
        if (stage == 1) {
            return Unit.INSTANCE;
        }
        stage = 1;
        Object outcome;
        switch (kind) {
            case 0:
                outcome = GalleryMainCoroutineKt.loadFolderCounts(activity, this);
                break;
            case 1:
                outcome = GalleryMainCoroutineKt.showPurchaseDialog(activity, this);
                break;
            case 2:
                outcome = GalleryMainCoroutineKt.openImageAlbum(activity, this);
                break;
            case 3:
                outcome = GalleryMainCoroutineKt.openVideoAlbum(activity, this);
                break;
            case 4:
                outcome = GalleryMainCoroutineKt.handleStartupPrompts(activity, this);
                break;
            case 5:
                outcome = GalleryMainCoroutineKt.runMiscTask(activity, this);
                break;
            case 6:
                outcome = GalleryMainCoroutineKt.refreshPurchaseViews(activity, this);
                break;
            case 7:
                outcome = GalleryMainCoroutineKt.hidePurchaseMenuIfBought(activity, this);
                break;
            default:
                // Kinds 8 and 9 and any unlisted kind all run refreshCurrentTabCount.
                outcome = GalleryMainCoroutineKt.refreshCurrentTabCount(activity, this);
                break;
        }
        // A suspension is passed up to the caller; otherwise the step has finished and the block
        // completes with Unit.
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : Unit.INSTANCE;
    }
}
