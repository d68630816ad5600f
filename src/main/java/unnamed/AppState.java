/*
 * Holds a single static flag shared by all screens.
 */
package unnamed;

/** The app-wide lock-on-leave flag, cleared together with a screen's own before a system screen opens. */
public final class AppState {
    public static boolean lockOnPause;
}
