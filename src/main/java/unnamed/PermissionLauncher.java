/*
 * Result callback for the all-files-access settings launch that hands all checking to onResult.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Result of the all-files-access settings screen (mode 0: the app's own page, 1: the general
 * page): runs onResult, which checks the permission itself.
 */
public final class PermissionLauncher implements ResultCallback {
    public final int mode;
    public final Function0<Object> onResult;

    public PermissionLauncher(int mode, Function0<Object> onResult) {
        this.mode = mode;
        this.onResult = onResult;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // result is never read: onResult checks the permission state itself, whatever code came
        // back.
        onResult.invoke();
        return Unit.INSTANCE;
    }
}
