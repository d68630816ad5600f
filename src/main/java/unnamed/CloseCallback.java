/*
 * A Runnable that, when run, writes one log line through DebugFlags.log, so the line prints only
 * while the debug switch is on.
 */
package unnamed;

/**
 * Runs when PurchaseManager.disconnect closes the billing client (kind 4 of its callbacks); nothing
 * more is left to do then.
 */
public final class CloseCallback implements Runnable {
    public final PurchaseManager manager;
    public final int kind;

    public CloseCallback(PurchaseManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DebugFlags.log("billing client closed");
    }
}
