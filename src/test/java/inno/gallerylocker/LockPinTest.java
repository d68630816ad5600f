/*
 * Drives the PIN lock through its screens the way a user would. The splash screen sends a fresh
 * install to first-run setup and a stored PIN to LoginActivity, after which keypad presses lead on
 * to the next screen. Helpers open whatever intent a screen started and wait until the OK key is
 * enabled before typing. They then read the stored PIN, the attempt tracker and the preferences to
 * check the outcome. The tests cover setting a PIN on first run, right, wrong and empty entries,
 * lockout after five misses and its expiry, one intruder picture, locking when a screen is left,
 * the login camera and changing the PIN. MainScreens.reset runs before and after every test so
 * that no state in the statics carries over.
 */
package inno.gallerylocker;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import kk.gallerylock.GalleryMainActivity;
import kk.gallerylock.SplashScreen;
import kk.lock.LoginActivity;
import kk.lock.PasswordAttemptActivity;
import kk.lock.PasswordChangeActivity;
import kk.lock.PasswordRecoverySendActivity;
import kk.lock.PatternChangesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppHelpers;
import unnamed.FileLockerUtils;
import unnamed.LockPreferences;
import unnamed.PasswordAttemptTracker;
import unnamed.StorageHelper;

import static inno.gallerylocker.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockPinTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // The app keeps its database, preferences and root in statics: each test starts and ends without them.
    @Before
    @After
    public void fresh() {
        MainScreens.reset();
    }

    /**
     * Resolves the activity class from the intent's component, so any screen the app started can
     * be built with that exact intent and its extras. setup() then takes it through create, start
     * and resume.
     */
    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Pops the next intent the activity started and returns null when there is none. Each call
     * uses up one intent, so calling it twice does not return the same one.
     */
    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The first screen the splash screen starts is LoginActivity when a PIN is stored and the
     * first-run screen when none is.
     */
    private ActivityController<? extends Activity> start() throws Exception {
        return open(next(Robolectric.buildActivity(SplashScreen.class).setup().get()));
    }

    private ActivityController<? extends Activity> login() throws Exception {
        ActivityController<? extends Activity> login = start();
        // Typing starts only once the OK key is enabled, which the tests take to mean that the
        // screen is ready for input.
        waitFor(() -> login.get().findViewById(R.id.key_ok).isEnabled());
        return login;
    }

    private void settled(Activity activity) throws Exception {
        // A screen counts as settled when it has finished (a right PIN or a lockout closes it) or
        // when the OK key is enabled again after it has handled the last entry.
        waitFor(() -> activity.isFinishing() || activity.findViewById(R.id.key_ok).isEnabled());
    }

    private void type(Activity activity, String pin) throws Exception {
        settled(activity);
        // Each character is mapped at run time to the view id named key_<char>, so a PIN may
        // contain only characters that have such a key.
        for (char digit : pin.toCharArray()) {
            activity.findViewById(activity.getResources().getIdentifier("key_" + digit, "id", activity.getPackageName())).performClick();
        }
        // OK is pressed even when pin is empty, and that is how the empty-entry case gets tested.
        activity.findViewById(R.id.key_ok).performClick();
    }

    private void storePin(String pin) {
        ContentValues login = new ContentValues();
        login.put("password", pin);
        FileLockerUtils.getDatabase(app).insert("logininfo", null, login);
    }

    private String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.login_title)).getText().toString();
    }

    @Test
    public void firstRunSetsPinAndNextStartOpensLogin() throws Exception {
        // On first run the splash screen opens the welcome screen, which offers a choice between a
        // pattern and a PIN.
        Activity welcome = start().get();
        welcome.findViewById(R.id.use_pattern).performClick();
        Intent pattern = next(welcome);
        assertEquals(PatternChangesActivity.class.getName(), pattern.getComponent().getClassName());
        assertEquals("create", pattern.getStringExtra("from"));
        LockPreferences.setLockType(app, "pattern_lock");
        // Cancelling the pattern screen makes the welcome screen go on to the PIN-setting login
        // screen.
        shadowOf(welcome).receiveResult(pattern, Activity.RESULT_CANCELED, null);
        Intent setPin = next(welcome);
        assertEquals(LoginActivity.class.getName(), setPin.getComponent().getClassName());

        // The lock type is set back to PIN before the login screen is built from the intent.
        LockPreferences.setLockType(app, "pin_lock");
        Activity login = open(setPin).get();
        waitFor(() -> login.findViewById(R.id.key_ok).isEnabled());
        assertEquals(app.getString(R.string.set_pin), title(login));
        type(login, "2580");
        assertEquals(app.getString(R.string.confirm_pin), title(login));
        // The confirmation differs from the first entry, so the screen shows pin_not_match, goes
        // back to the set_pin step and stores nothing. readLoginInfo returns an empty string.
        type(login, "2581");
        assertEquals(app.getString(R.string.pin_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.set_pin), title(login));
        assertEquals("", FileLockerUtils.readLoginInfo(app));
        type(login, "2580");
        type(login, "2580");
        // A matching pair stores the PIN, closes the screen and starts GalleryMainActivity.
        waitFor(login::isFinishing);
        assertEquals("2580", FileLockerUtils.readLoginInfo(app));
        assertEquals(GalleryMainActivity.class.getName(), next(login).getComponent().getClassName());

        // Now that a PIN is stored, a new start goes straight to LoginActivity.
        assertEquals(LoginActivity.class.getName(), start().get().getClass().getName());
    }

    @Test
    public void rightPinOpensMainWrongAndEmptyAreRefused() throws Exception {
        storePin("1357");
        Activity login = login().get();
        // An empty entry gets the enter_pin toast and, as the count of 1 below shows, is not
        // counted as an attempt.
        type(login, "");
        assertEquals(app.getString(R.string.enter_pin), ShadowToast.getTextOfLatestToast());
        // 1375 is the stored 1357 with two digits swapped. It counts as one wrong attempt and
        // opens no screen.
        type(login, "1375");
        assertEquals(app.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        settled(login);
        assertEquals(1, PasswordAttemptTracker.load(app).attemptCount);
        assertNull(next(login));
        type(login, "1357");
        waitFor(login::isFinishing);
        assertEquals(GalleryMainActivity.class.getName(), next(login).getComponent().getClassName());
        // A right PIN resets the persisted attempt count to 0.
        assertEquals(0, PasswordAttemptTracker.load(app).attemptCount);
    }

    @Test
    public void fiveWrongPinsLockOutAcrossRestartsUntilTheWindowPasses() throws Exception {
        storePin("1357");
        Activity login = login().get();
        // Five wrong entries in a row close the login screen and start PasswordAttemptActivity.
        for (int i = 0; i < 5; i++) {
            type(login, "9999");
        }
        waitFor(login::isFinishing);
        assertEquals(PasswordAttemptActivity.class.getName(), next(login).getComponent().getClassName());

        // The tracker is persisted, so a fresh start during the lockout goes straight to the
        // lockout screen.
        Activity again = start().get();
        waitFor(again::isFinishing);
        Intent lockout = next(again);
        assertEquals(PasswordAttemptActivity.class.getName(), lockout.getComponent().getClassName());
        PasswordAttemptTracker tracker = PasswordAttemptTracker.load(app);
        // lastUpdated is moved 28 s into the past. The lockout screen does not close at once, but
        // it does close within the wait, so the window is longer than 28 s and ends soon after
        // that point.
        tracker.lastUpdated = System.currentTimeMillis() - 28000;
        tracker.save(app);
        Activity waiting = open(lockout).get();
        assertFalse(waiting.isFinishing());
        waitFor(waiting::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(waiting).getComponent().getClassName());
    }

    @Test
    public void secondWrongPinTakesOneIntruderPicture() throws Exception {
        // Camera permission is granted so that the login screen can take an intruder picture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        storePin("1357");
        Activity login = login().get();
        type(login, "1111");
        settled(login);
        // After one wrong PIN no picture has been counted yet.
        assertEquals(0, AppHelpers.getPreferences(app).getInt("new_intruder_count", 0));
        type(login, "1111");
        type(login, "1111");
        settled(login);
        // The count is 1 after three wrong entries: only the second one took a picture.
        assertEquals(1, AppHelpers.getPreferences(app).getInt("new_intruder_count", 0));
    }

    @Test
    public void leavingAScreenLocksOpeningOurOwnDoesNot() throws Exception {
        storePin("1357");
        ActivityController<? extends Activity> login = login();
        // Opening the recovery screen is the login screen's own step, so the pause below does not
        // finish it.
        login.get().findViewById(R.id.forgot_password).performClick();
        Intent recovery = next(login.get());
        assertEquals(PasswordRecoverySendActivity.class.getName(), recovery.getComponent().getClassName());
        login.pause();
        assertFalse(login.get().isFinishing());
        // Result code 1234 from a child screen makes the login screen finish and pass the same
        // code back as its own result.
        shadowOf(login.get()).receiveResult(recovery, 1234, null);
        assertTrue(login.get().isFinishing());
        assertEquals(1234, shadowOf(login.get()).getResultCode());

        Activity again = login().get();
        type(again, "1357");
        waitFor(again::isFinishing);
        ActivityController<? extends Activity> main = open(next(again));
        // The main screen is paused without having started any screen of its own, so it finishes
        // with result 1234.
        main.pause();
        assertTrue(main.get().isFinishing());
        assertEquals(1234, shadowOf(main.get()).getResultCode());
    }

    /**
     * Polls the intents started for a result until one of them is an image capture. Every other
     * intent is consumed and skipped. The one-element array carries the intent out of the lambda,
     * which can only capture effectively final locals.
     */
    private Intent cameraIntent(Activity activity) throws Exception {
        Intent[] camera = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
                camera[0] = started.intent;
            }
            return camera[0] != null;
        });
        return camera[0];
    }

    @Test
    public void loginCameraLocksTheTakenPictureOrDropsIt() throws Exception {
        // On a device the external storage directory is the root the app's files dir lies under.
        ShadowEnvironment.setExternalStorageDirectory(new File(StorageHelper.instance.getInternalPath(app)).toPath());
        storePin("1357");
        Activity login = login().get();
        login.findViewById(R.id.camera).performClick();
        Intent camera = cameraIntent(login);
        // The login camera first creates exactly one file under .innogallerylocker, before the
        // camera screen returns.
        File[] taken = new File(StorageHelper.instance.getInternalPath(app), ".innogallerylocker").listFiles();
        assertEquals(1, taken.length);
        // A cancelled capture makes the screen delete the file it created for the picture.
        shadowOf(login).receiveResult(camera, Activity.RESULT_CANCELED, null);
        waitFor(() -> !taken[0].exists());

        login.findViewById(R.id.camera).performClick();
        // RESULT_OK carries no data, so the app has to act on the file it created for the capture.
        // It locks that file into the Camera album and shows picture_locked.
        shadowOf(login).receiveResult(cameraIntent(login), Activity.RESULT_OK, null);
        waitFor(() -> FileLockerUtils.hasAlbum(app, "Camera", true) && FileLockerUtils.listLockedFiles(app).size() == 2);
        waitFor(() -> app.getString(R.string.picture_locked).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changedPinIsTheOneTheNextLoginTakes() throws Exception {
        storePin("1357");
        Activity change = Robolectric.buildActivity(PasswordChangeActivity.class, new Intent(app, PasswordChangeActivity.class)).setup().get();
        // Each row holds an old PIN, a new PIN and its confirmation. The rows are a wrong old PIN,
        // a mismatched new pair and a valid change, and each row's expected toast sits at the same
        // index in answers.
        String[][] tries = {{"0000", "2468", "2468"}, {"1357", "2468", "2469"}, {"1357", "2468", "2468"}};
        int[] answers = {R.string.old_pin_wrong, R.string.pin_not_match, R.string.password_saved};
        for (int i = 0; i < tries.length; i++) {
            ((EditText) change.findViewById(R.id.old_password)).setText(tries[i][0]);
            ((EditText) change.findViewById(R.id.new_password)).setText(tries[i][1]);
            ((EditText) change.findViewById(R.id.confirm_password)).setText(tries[i][2]);
            change.findViewById(R.id.save_password).performClick();
            String answer = app.getString(answers[i]);
            waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        }
        // A successful save closes the screen, and the stored PIN is replaced with the new one.
        waitFor(change::isFinishing);
        assertEquals("2468", FileLockerUtils.readLoginInfo(app));

        Activity login = login().get();
        type(login, "2468");
        waitFor(login::isFinishing);
        assertEquals(GalleryMainActivity.class.getName(), next(login).getComponent().getClassName());
    }
}
