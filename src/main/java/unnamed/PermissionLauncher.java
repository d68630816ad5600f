package unnamed;

/**
 * Result of the all-files-access settings screen (mode 0: the app's own page, 1: the general
 * page): runs onResult, which checks the permission itself.
 */
public final class PermissionLauncher implements ResultCallback {
    public final int mode;
    public final mz0 onResult;

    public PermissionLauncher(int mode, mz0 onResult) {
        this.mode = mode;
        this.onResult = onResult;
    }

    @Override
    public Object invokeSuspend(Object result) {
        onResult.b();
        return l03.a;
    }
}
