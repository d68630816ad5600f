/*
 * Drives the app from a fresh start to the main screen for tests, and pumps Robolectric's main
 * looper while background work finishes. reset must run before each test, because the app keeps
 * its preferences, database and storage paths in statics and FileProvider caches its roots.
 * openMain stores a login record if there is none. It then walks splash, login and main by
 * building each screen from the intent the previous one started, and types the stored PIN digit by
 * digit. waitFor is the polling loop the other tests use for anything asynchronous.
 */
package inno.gallerylocker;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kk.gallerylock.GalleryMainActivity;
import kk.gallerylock.SplashScreen;
import kk.lock.LoginActivity;

import unnamed.AppHelpers;
import unnamed.FileLockerUtils;
import unnamed.StorageHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way to the main screen for the tests, and waiting for its coroutines. */
final class MainScreens {
    /** Clears the static caches that would still point at an earlier test's files. */
    static void reset() {
        AppHelpers.preferences = null;
        // The open database is closed before the field is dropped, so its handle is not left open
        // into the next test.
        if (FileLockerUtils.database != null) {
            FileLockerUtils.database.close();
        }
        FileLockerUtils.database = null;
        StorageHelper.internalPath = "";
        StorageHelper.sdcardPath = "";
        // The roots collection is emptied in place; the field itself keeps the same object.
        StorageHelper.storageRoots.clear();
        // FileProvider keeps each authority's roots from its first use; each test has new ones.
        try {
            // sCache is a private static of FileProvider, so reflection is the only way to it; if
            // the field is missing, getDeclaredField throws and the reset fails with an
            // AssertionError instead of keeping stale roots.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen as a successful login opens it: from the start, the PIN typed on the login screen. */
    static GalleryMainActivity openMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A PIN is stored only when no login record exists, so a test that stored its own keeps
        // it; the typing loop below always uses whatever readLoginInfo returns.
        if (FileLockerUtils.readLoginInfo(app).isEmpty()) {
            ContentValues login = new ContentValues();
            login.put("password", "1234");
            FileLockerUtils.getDatabase(app).insert("logininfo", null, login);
        }
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The login screen is built from the intent the splash screen started, so it gets the same
        // extras as a real launch.
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The OK key turning enabled marks the login screen as ready; clicks before that point are
        // not waited for.
        waitFor(() -> login.findViewById(R.id.key_ok).isEnabled());
        for (char digit : FileLockerUtils.readLoginInfo(app).toCharArray()) {
            // Each digit is looked up as a view id named key_<digit>, so PIN "1234" clicks key_1,
            // key_2, key_3 and key_4 in that order.
            login.findViewById(login.getResources().getIdentifier("key_" + digit, "id", login.getPackageName())).performClick();
        }
        login.findViewById(R.id.key_ok).performClick();
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(GalleryMainActivity.class.getName(), next.getComponent().getClassName());
        GalleryMainActivity main = Robolectric.buildActivity(GalleryMainActivity.class, next).setup().get();
        // Runs the main screen's posted work once before handing it to the test.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Runs the main looper (and its clock) until the condition holds; IO work runs on real threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 400 rounds, each advancing the looper clock 20 ms and sleeping 20 ms of real time, give
        // the condition about 8 seconds of both before the timeout.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            // The real sleep lets IO threads run and post their results to the main looper before
            // the next round.
            Thread.sleep(20);
        }
        // One last check after the final round, so a condition that turned true at the very end
        // still passes.
        assertTrue("timed out", condition.call());
    }
}
