/*
 * One static flag shared across screens; it starts false.
 */
package unnamed;

/** Set when the theme settings changed the theme, so the screen that opened them recreates itself. */
public final class ExecutorFactory {
    public static boolean themeUpdated;
}
