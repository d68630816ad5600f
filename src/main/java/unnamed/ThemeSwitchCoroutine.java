package unnamed;

import kk.settings.ThemeSettingsActivity;

import kotlin.coroutines.Continuation;

/** After night mode is switched: the theme screen is shown again in the new mode (from the login screen it only recreates itself). */
public final class ThemeSwitchCoroutine extends pr2 implements c01 {
    public final ThemeSettingsActivity activity;
    public final boolean fromLoginScreen;

    public ThemeSwitchCoroutine(ThemeSettingsActivity activity, boolean fromLoginScreen, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.fromLoginScreen = fromLoginScreen;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThemeSwitchCoroutine(activity, fromLoginScreen, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ThemeSwitchCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(l03.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ky.w(obj);
        if (!fromLoginScreen) {
            ExecutorFactory.themeUpdated = true;
        }
        if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
            activity.recreate();
        }
        return l03.a;
    }
}
