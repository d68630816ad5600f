/*
 * A no-argument callback that starts the purchase flow through the activity's billing store.
 */
package unnamed;

import kk.gallerylock.GalleryMainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 2: "Buy" on the purchase sheet starts the billing purchase flow; its answer comes back to
 * PurchaseManager.onPurchasesUpdated2.
 */
public final class PurchaseFlowCallback implements Function0<Object> {
    public final GalleryMainActivity activity;
    public final int kind;

    public PurchaseFlowCallback(GalleryMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Casts purchaseInfo.store to BillingConnection, so a store of another type throws
     * ClassCastException; every call returns Unit.
     */
    @Override
    public final Object invoke() {
        ((BillingConnection) activity.purchaseInfo.store).launchBillingFlow();
        return Unit.INSTANCE;
    }
}
