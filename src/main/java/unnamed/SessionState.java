/*
 * One static, process-wide flag shared by all screens, with no synchronization.
 */
package unnamed;

/** App-wide twin of a screen's lock-on-leave flag, cleared before the app opens a screen of its own. */
public final class SessionState {
    public static boolean isLocked;
}
