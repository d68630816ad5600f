/*
 * Turns ad load callbacks into AdEvent objects tagged rewarded and sends them through the owner's
 * session with the owner's ad id. Both failure callbacks send the same event name: one takes the
 * error code directly, and the other reads it from the error object.
 */
package unnamed;

public final class RewardedAdEventForwarder extends AdCallback {
    public final RewardedAdInfo owner;

    public RewardedAdEventForwarder(RewardedAdInfo rewardedAdInfo) {
        this.owner = rewardedAdInfo;
    }

    @Override // unnamed.AdCallback
    public final void onAdFailedToLoad(int i) {
        RewardedAdInfo rewardedAdInfo = this.owner;
        AdEvent event = new AdEvent("rewarded");
        // adId is read each time a callback fires, so a later change to the owner's id shows up in
        // later events.
        event.adId = rewardedAdInfo.adId;
        event.eventName = "onRewardedAdFailedToLoad";
        event.errorCode = i;
        rewardedAdInfo.session.send(event);
    }

    @Override // unnamed.AdCallback
    public final void onAdLoaded() {
        RewardedAdInfo rewardedAdInfo = this.owner;
        AdEvent event = new AdEvent("rewarded");
        event.adId = rewardedAdInfo.adId;
        event.eventName = "onRewardedAdLoaded";
        rewardedAdInfo.session.send(event);
    }

    @Override // unnamed.AdCallback
    public final void onAdFailedToLoad(vz4 error) {
        RewardedAdInfo rewardedAdInfo = this.owner;
        int code = error.X;
        AdEvent event = new AdEvent("rewarded");
        event.adId = rewardedAdInfo.adId;
        event.eventName = "onRewardedAdFailedToLoad";
        event.errorCode = code;
        rewardedAdInfo.session.send(event);
    }
}
