/*
 * Two-value enum passed to applyTheme, which stores it as 0 or 1.
 */
package unnamed;

/** Where a lock-screen background comes from: a built-in drawable or a picture of the user. */
public enum ThemeType {
    BUILT_IN, USER_DEFINED
}
