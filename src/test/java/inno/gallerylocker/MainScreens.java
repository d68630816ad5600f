package inno.gallerylocker;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kk.gallerylock.GalleryMainActivity;

import unnamed.AppHelpers;
import unnamed.FileLockerUtils;
import unnamed.StorageHelper;

import static org.junit.Assert.assertTrue;

/** The way to the main screen for the tests, and waiting for its coroutines. */
final class MainScreens {
    /** Clears the static caches that would still point at an earlier test's files. */
    static void reset() {
        AppHelpers.preferences = null;
        FileLockerUtils.database = null;
        StorageHelper.internalPath = "";
        StorageHelper.sdcardPath = "";
        StorageHelper.getStorageRoots.clear();
    }

    /** The main screen as a successful login opens it. */
    static GalleryMainActivity openMain() {
        GalleryMainActivity main = Robolectric.buildActivity(GalleryMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Runs the main looper (and its clock) until the condition holds; IO work runs on real threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
