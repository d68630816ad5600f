/*
 * A hand-written suspend lambda that recreates the theme settings screen after a night-mode
 * switch. Unless the switch came from the login screen, it also flags the change for the settings
 * screen.
 */
package unnamed;

import kk.settings.ThemeSettingsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** After night mode is switched: the theme screen is shown again in the new mode (from the login screen it only recreates itself). */
public final class ThemeSwitchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThemeSettingsActivity activity;
    public final boolean fromLoginScreen;

    public ThemeSwitchCoroutine(ThemeSettingsActivity activity, boolean fromLoginScreen, Continuation continuation) {
        // Arity 2 for scope plus continuation, as Function2 requires.
        super(2, continuation);
        this.activity = activity;
        this.fromLoginScreen = fromLoginScreen;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh copy carrying the same screen and flag.
        return new ThemeSwitchCoroutine(activity, fromLoginScreen, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ThemeSwitchCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (!fromLoginScreen) {
            // The settings screen reads this flag and recreates itself once the theme screen hands
            // back its result.
            ExecutorFactory.themeUpdated = true;
        }
        // A screen that is finishing or already being rebuilt is left alone, so it is not
        // recreated a second time.
        if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
            activity.recreate();
        }
        return Unit.INSTANCE;
    }
}
