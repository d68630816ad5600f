/*
 * Checks where SplashScreen sends the user as stored state changes within one test. With no login
 * record it opens the welcome screen. After a logininfo row is inserted it opens the login screen.
 * After a pattern is written and the lock type is set to "pattern_lock", it opens PatternActivity
 * in compare mode with the stored pattern. Each start() builds a new splash, expects it to finish
 * at once and returns the intent it started.
 */
package inno.gallerylocker;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import com.kk.android.lockpattern.LockPatternActivity;

import kk.gallerylock.SplashScreen;
import kk.gallerylock.WelcomeActivity;
import kk.lock.LoginActivity;
import kk.lock.PatternActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FileLockerUtils;
import unnamed.LockPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    @Before
    public void fresh() {
        // Uses the same MainScreens.reset that TrashTest calls before each test.
        MainScreens.reset();
    }

    private Intent start() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash only routes, so it must already be finishing after setup.
        assertTrue(splash.isFinishing());
        // Each call builds a new splash, so this returns the one activity that this splash
        // started.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashRoutesByLoginRecordAndLockType() {
        Application app = RuntimeEnvironment.getApplication();
        // At this point no logininfo row exists yet.
        assertEquals(WelcomeActivity.class.getName(), start().getComponent().getClassName());

        ContentValues login = new ContentValues();
        login.put("password", "1234");
        FileLockerUtils.getDatabase(app).insert("logininfo", null, login);
        // The database keeps its rows between calls to start(), so each step builds on the state
        // left by the previous one.
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());

        FileLockerUtils.writePattern(app, "0124");
        LockPreferences.setLockType(app, "pattern_lock");
        Intent pattern = start();
        assertEquals(PatternActivity.class.getName(), pattern.getComponent().getClassName());
        assertEquals(LockPatternActivity.ACTION_COMPARE_PATTERN, pattern.getAction());
        // The pattern passed to writePattern must reach the compare screen unchanged, as the
        // "0124" extra.
        assertEquals("0124", pattern.getStringExtra(LockPatternActivity.EXTRA_PATTERN));
    }
}
