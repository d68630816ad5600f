package unnamed;

import inno.gallerylocker.R;

/** The launcher icons the app offers: each is an activity-alias of the start screen. */
public enum IconOption {
    DEFAULT("kk.gallerylock.SplashScreenDefault", R.string.app_name, R.drawable.app_icon_placeholder),
    CALCULATOR("kk.gallerylock.SplashScreenCalculator", R.string.icon_calculator, R.drawable.app_icon_calculator),
    NOTES("kk.gallerylock.SplashScreenNotes", R.string.icon_notes, R.drawable.app_icon_notes),
    CLOCK("kk.gallerylock.SplashScreenClock", R.string.icon_clock, R.drawable.app_icon_clock);

    public final String alias;
    public final int title;
    public final int iconRes;

    IconOption(String alias, int title, int iconRes) {
        this.alias = alias;
        this.title = title;
        this.iconRes = iconRes;
    }
}
