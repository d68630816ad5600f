package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ads SDK's banner (Google Mobile Ads is not served here): it has no ad to give,
 * so the container it would fill is left empty and hidden.
 */
public final class BannerAd {
    public static void load(Context context, ViewGroup container, AdSize size) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
