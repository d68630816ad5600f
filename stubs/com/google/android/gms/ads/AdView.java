package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads SDK's banner view (Google Mobile Ads is not served here), the view type of
 * the old screens' layouts: a plain empty view that never shows an ad.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Layout attributes that the SDK's AdView reads, such as adSize and adUnitId, are ignored
     * here.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
