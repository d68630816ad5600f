package kk.commonutils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdView;

/**
 * Stand-in for the old screens' ads helper (Google Mobile Ads is not served here): the banner load
 * does nothing, and no interstitial is ever shown, so a screen's pause still locks.
 */
public final class AdUtils {
    public static void loadBannerAd(AdView adView, Activity activity) {
    }

    /** Shows an interstitial when one is due and says whether it was shown: never, here. */
    public static boolean showInterstitialAd(SharedPreferences preferences, boolean defaultValue) {
        return false;
    }
}
