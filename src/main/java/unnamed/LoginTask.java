package unnamed;

import inno.gallerylocker.R;

import kk.lock.LoginActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Kind 1 runs on the main thread once a picture taken from the login screen is locked, and says so. */
public final class LoginTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginActivity activity;
    public final int kind;

    public LoginTask(LoginActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoginTask(activity, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoginTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AppHelpers.showToastResource(activity, R.string.picture_locked);
        return Unit.INSTANCE;
    }
}
