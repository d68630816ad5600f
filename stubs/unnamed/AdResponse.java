package unnamed;

import android.content.Context;

/**
 * Stand-in for the ads SDK's app-open ad (Google Mobile Ads is not served here). It has no ad to
 * give: every load reports "no ad" to its callback.
 */
public final class AdResponse {
    public static void load(Context context, BaseResponseCallback callback) {
        callback.onFailure(new LoadError("No ad: ads are a stand-in"));
    }
}
