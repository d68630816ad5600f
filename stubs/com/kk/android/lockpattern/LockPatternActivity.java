package com.kk.android.lockpattern;

/**
 * Stand-in for the lock-pattern library's screen (not served here): only the two intent names
 * SplashScreen uses to send a stored pattern to the pattern login.
 */
public final class LockPatternActivity {
    public static final String ACTION_COMPARE_PATTERN = "com.kk.android.lockpattern.action.compare_pattern";
    public static final String EXTRA_PATTERN = "com.kk.android.lockpattern.extra.pattern";
}
