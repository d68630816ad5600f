package unnamed;

import kk.gallerylock.GalleryMainActivity;

/**
 * Kind 2: "Buy" on the purchase sheet starts the billing purchase flow; its answer comes back to
 * PurchaseManager.onPurchasesUpdated2.
 */
public final class PurchaseFlowCallback implements mz0 {
    public final GalleryMainActivity activity;
    public final int kind;

    public PurchaseFlowCallback(GalleryMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object b() {
        ((BillingConnection) activity.purchaseInfo.store).launchBillingFlow();
        return l03.a;
    }
}
