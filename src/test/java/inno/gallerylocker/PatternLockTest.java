/*
 * Tests the pattern lock from launch through PatternActivity, and the drawing of a new pattern in
 * PatternChangesActivity, by simulating finger drags over the 3×3 dot grid. Before each test the
 * static caches are dropped, external storage is added, and a PIN record is stored. Each test then
 * writes its pattern as a string of dot indexes and chooses pattern_lock. Screens are chained by
 * taking the intent each one starts and building the next activity from it. Asynchronous results
 * are awaited with MainScreens.waitFor.
 */
package inno.gallerylocker;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;

import java.security.MessageDigest;

import kk.gallerylock.GalleryMainActivity;
import kk.gallerylock.SplashScreen;
import kk.lock.LoginActivity;
import kk.lock.PasswordAttemptActivity;
import kk.lock.PatternActivity;
import kk.lock.PatternChangesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppHelpers;
import unnamed.FileLockerUtils;
import unnamed.LockPreferences;

import static inno.gallerylocker.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh install that ran once and has its login record; the all-files check needs a storage dir. */
    @Before
    public void loginRecord() {
        // The @After method also runs first, so statics left by an earlier test in the same JVM
        // never reach this setup.
        freshProcess();
        ShadowEnvironment.addExternalDir("sdcard");
        LockPreferences.setLockTypeChecked(app, true);
        ContentValues login = new ContentValues();
        login.put("password", "1234");
        FileLockerUtils.getDatabase(app).insert("logininfo", null, login);
    }

    /** The app caches its preferences and database in statics, which outlive a test. */
    @After
    public void freshProcess() {
        AppHelpers.preferences = null;
        FileLockerUtils.database = null;
    }

    private void allFilesAccess(boolean allowed) {
        // Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid; MODE_ERRORED makes
        // Environment.isExternalStorageManager return false, which one test asserts.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be read once; it returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails on the class name before building, so a wrong route reports which screen was
        // expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** From the launcher to the pattern screen, once its attempt record is read. */
    private PatternActivity startPatternLogin() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A splash screen built without an intent is the launcher start; with pattern_lock chosen,
        // open asserts it starts PatternActivity.
        PatternActivity activity = open(PatternActivity.class, next(splash));
        View background = activity.findViewById(R.id.background_img);
        // background_img goes away once the attempt record is read; a start during a lockout
        // finishes the activity instead, so either one ends the wait.
        waitFor(() -> background.getVisibility() == View.GONE || activity.isFinishing());
        return activity;
    }

    /** Drags a finger over the dots (row * 3 + column) of the pattern view. */
    private static void draw(PatternLockView view, int... dots) {
        // Runs pending layout first, so the view has a real width and height to place the dots by.
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Each dot is the centre of a cell of thirds, at width*(2*column+1)/6. For dot 5,
            // column 5%3=2 gives 5/6 of the width, and row 5/3=1 gives y at 3/6, half the height.
            float x = view.getWidth() * (dots[i] % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (dots[i] / 3 * 2 + 1) / 6f;
            // The first dot starts the gesture with DOWN and each later dot continues it with
            // MOVE; a single UP at the last dot's position ends the pattern.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private static PatternLockView patternView(PatternActivity activity) {
        return activity.findViewById(R.id.patter_lock_view);
    }

    @Test
    public void rightPatternOpensMainScreenWrongOneIsRefused() throws Exception {
        allFilesAccess(true);
        FileLockerUtils.writePattern(app, "03678");
        LockPreferences.setLockType(app, "pattern_lock");
        PatternActivity activity = startPatternLogin();

        // Dots 0,1,2,5 are not the stored "03678": the screen stays and starts nothing.
        draw(patternView(activity), 0, 1, 2, 5);
        assertFalse(activity.isFinishing());
        assertNull(next(activity));
        // Half a second of looper time lets the refused pattern be cleared from the view before
        // the next draw.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(patternView(activity).getPattern().isEmpty());

        // Dots 0,3,6,7,8 match the stored "03678": the left column downward, then the bottom row
        // across.
        draw(patternView(activity), 0, 3, 6, 7, 8);
        assertEquals(GalleryMainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPatternsLockOutAcrossRestartAndTakeOneIntruderPicture() throws Exception {
        allFilesAccess(true);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        FileLockerUtils.writePattern(app, "03678");
        LockPreferences.setLockType(app, "pattern_lock");
        PatternActivity activity = startPatternLogin();

        // Four wrong draws keep the screen open. new_intruder_count is 0 after the first and 1
        // from the second on, so only one intruder picture is counted, not one per attempt.
        for (int attempt = 1; attempt <= 4; attempt++) {
            draw(patternView(activity), 2, 4, 6);
            ShadowLooper.idleMainLooper();
            assertNull(next(activity));
            assertEquals(attempt >= 2 ? 1 : 0, AppHelpers.getPreferences(app).getInt("new_intruder_count", 0));
        }
        // The fifth wrong draw finishes the pattern screen and opens PasswordAttemptActivity.
        draw(patternView(activity), 2, 4, 6);
        waitFor(activity::isFinishing);
        assertEquals(PasswordAttemptActivity.class.getName(), next(activity).getComponent().getClassName());

        // the lockout is on disk: the next start goes from the pattern screen to the lockout screen
        PatternActivity again = startPatternLogin();
        waitFor(again::isFinishing);
        assertEquals(PasswordAttemptActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void changedPatternMustBeDrawnTwiceAndIsUsedAtNextLogin() throws Exception {
        allFilesAccess(true);
        FileLockerUtils.writePattern(app, "03678");
        LockPreferences.setLockType(app, "pattern_lock");
        // as the settings row "change pattern" starts it
        Intent fromSettings = new Intent(app, PatternChangesActivity.class).putExtra("from", "change");
        PatternChangesActivity change = Robolectric.buildActivity(PatternChangesActivity.class, fromSettings).setup().get();
        PatternLockView view = change.findViewById(R.id.pattern_lock_view);

        // Two different drawings, 0,1,2 and then 6,7,8, as new and confirm. The mismatch toast
        // shows, the title returns to draw_new_pattern, and the stored pattern is unchanged.
        draw(view, 0, 1, 2);
        draw(view, 6, 7, 8);
        waitFor(() -> app.getString(R.string.pattern_change_not_match).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.draw_new_pattern), ((android.widget.TextView) change.findViewById(R.id.text_title)).getText().toString());
        assertEquals("03678", FileLockerUtils.readPattern(app));

        // The same pattern drawn twice is saved and the screen finishes with the pattern_saved
        // toast.
        draw(view, 2, 4, 6, 7);
        draw(view, 2, 4, 6, 7);
        waitFor(change::isFinishing);
        assertEquals(app.getString(R.string.pattern_saved), ShadowToast.getTextOfLatestToast());

        // The next launch accepts the new pattern 2,4,6,7.
        PatternActivity login = startPatternLogin();
        draw(patternView(login), 2, 4, 6, 7);
        assertEquals(GalleryMainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void createdPatternTurnsThePatternLoginOn() throws Exception {
        // With no pattern lock chosen, the splash screen goes to the PIN login.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());

        // from=create is the first-run path, as opposed to from=change used from settings.
        Intent firstRun = new Intent(app, PatternChangesActivity.class).putExtra("from", "create");
        PatternChangesActivity create = Robolectric.buildActivity(PatternChangesActivity.class, firstRun).setup().get();
        PatternLockView view = create.findViewById(R.id.pattern_lock_view);
        draw(view, 1, 4, 7, 8);
        draw(view, 1, 4, 7, 8);
        waitFor(create::isFinishing);
        // Saving turns the pattern lock on and stores dots 1,4,7,8 as "1478".
        assertTrue(LockPreferences.isPatternLock(app));
        assertEquals("1478", FileLockerUtils.readPattern(app));
        // open inside startPatternLogin asserts that the splash screen now starts the pattern
        // screen.
        assertTrue(startPatternLogin() instanceof PatternActivity);
    }

    @Test
    public void oldSha1PatternIsCheckedThenStoredInTheNewForm() throws Exception {
        allFilesAccess(true);
        // The stored value is the SHA-1 of the dot bytes 0,1,2,5,8, written as two lowercase hex
        // digits per byte.
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(new byte[]{0, 1, 2, 5, 8})) {
            hex.append(String.format("%02x", b));
        }
        FileLockerUtils.writePattern(app, hex.toString());
        LockPreferences.setLockType(app, "pattern_lock");
        PatternActivity activity = startPatternLogin();

        // A wrong pattern against a hashed record leaves the hash untouched.
        draw(patternView(activity), 0, 1, 2);
        waitFor(() -> patternView(activity).getPattern().isEmpty());
        assertNull(next(activity));
        assertEquals(hex.toString(), FileLockerUtils.readPattern(app));

        // The right pattern opens the main screen and rewrites the stored value as the plain dot
        // string "01258".
        draw(patternView(activity), 0, 1, 2, 5, 8);
        waitFor(activity::isFinishing);
        assertEquals(GalleryMainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("01258", FileLockerUtils.readPattern(app));
    }

    @Test
    public void rightPatternWithoutAllFilesAccessAsksForItFirst() throws Exception {
        allFilesAccess(false);
        FileLockerUtils.writePattern(app, "03678");
        LockPreferences.setLockType(app, "pattern_lock");
        PatternActivity activity = startPatternLogin();
        // Confirms the app-op change took effect before drawing.
        assertFalse(Environment.isExternalStorageManager());

        draw(patternView(activity), 0, 3, 6, 7, 8);
        // Without all-files access, the right pattern first starts the settings screen for that
        // permission instead of the main screen.
        Intent settings = next(activity);
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        // Returning from settings with RESULT_CANCELED shows the required-permission toast and
        // keeps the pattern screen open.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.this_permission_is_required_to_lock_and_protect_your_photos), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Once access is granted, the same pattern goes straight to the main screen.
        allFilesAccess(true);
        draw(patternView(activity), 0, 3, 6, 7, 8);
        assertEquals(GalleryMainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void infoTextSwitchesToThePinLogin() throws Exception {
        FileLockerUtils.writePattern(app, "03678");
        LockPreferences.setLockType(app, "pattern_lock");
        PatternActivity activity = startPatternLogin();
        // Tapping the info text switches to the PIN login, marks it fromPatternLock, and finishes
        // the pattern screen.
        activity.findViewById(R.id.textview_info).performClick();
        Intent pin = next(activity);
        assertEquals(LoginActivity.class.getName(), pin.getComponent().getClassName());
        assertTrue(pin.getBooleanExtra("fromPatternLock", false));
        assertTrue(activity.isFinishing());
    }
}
