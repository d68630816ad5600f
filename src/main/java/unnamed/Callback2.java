package unnamed;

import kk.lock.LoginActivity;

/**
 * Shared callback; {@link #kind} selects the action that {@link #b()} runs on the two captured values.
 */
public final class Callback2 implements mz0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public Callback2(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Runs the action picked by kind. If the captured values don't match the kind, the cast throws
     * ClassCastException.
     */
    @Override
    public final Object b() {
        int type = this.kind;

        switch (type) {
            case 10: {
                final LoginActivity activity3 = (LoginActivity) this.first;
                final oz0 consumer = (oz0) this.second;
                final int loginRequestCode = LoginActivity.requestCode;
                // Both flags are cleared before the dialog is shown.
                activity3.started = false;
                SessionState.isLocked = false;
                DialogUtils.showDialog(activity3, new ActionCallback(consumer, 13));
                return l03.a;
            }
        }
        throw new IllegalStateException("kind " + type);
    }
}
