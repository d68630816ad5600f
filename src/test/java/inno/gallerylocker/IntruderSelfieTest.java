/*
 * Checks that a capture by the front camera writes the picture into the intruder folder, and that
 * the intruder list then shows each picture dated by its file time, newest first. The FrontCamera
 * shadow hands a fixed byte array to the JPEG callback. Each test registers the device's cameras
 * and stores a PIN so the splash screen opens the login screen. It then runs
 * IntruderPhotoTask.capture against that screen and opens IntruderImagesActivity, laying out its
 * RecyclerView so the rows exist to be read. The process-wide statics are cleared before and after
 * every test, so no test sees another's database, preferences or storage root.
 */
package inno.gallerylocker;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kk.gallerylock.SplashScreen;
import kk.lock.LoginActivity;
import kk.settings.IntruderImagesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;

import unnamed.AppHelpers;
import unnamed.FileLockerUtils;
import unnamed.IntruderPhotoTask;
import unnamed.StorageHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The config puts FrontCamera in place of Robolectric's own Camera shadow, so every takePicture in
 * these tests goes through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IntruderSelfieTest.FrontCamera.class)
public class IntruderSelfieTest {
    /**
     * These are the seven bytes the camera delivers. The first test compares the saved file with
     * them byte for byte, so they must match exactly what the app writes out.
     */
    static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    /** The device's camera; Robolectric's own hands over an empty JPEG, this one a picture. */
    @Implements(Camera.class)
    public static class FrontCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are ignored. The JPEG callback is called at once on
            // the caller's thread, with no camera object.
            jpeg.onPictureTaken(PICTURE, null);
        }
    }

    /** Each test is a new process: the process-wide caches start and end empty. */
    @Before
    @After
    public void newProcess() {
        // This drops the cached storage root so that each test works out its own.
        StorageHelper.internalPath = "";
        // The first @Before runs before any database has been opened, which is why there is a null
        // check. Closing the database before nulling the field keeps the last test's connection
        // from staying open when getDatabase opens a new one.
        if (FileLockerUtils.database != null) {
            FileLockerUtils.database.close();
        }
        FileLockerUtils.database = null;
        AppHelpers.preferences = null;
    }

    /**
     * Registers one camera id with the given facing. The tests vary which facings exist: with only
     * a back camera, capture writes no file.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The login screen the program opens with a stored PIN. */
    private static Activity loginScreen() {
        // A row in logininfo is what sends the splash screen to LoginActivity instead of first-run
        // setup, and the assertion below checks exactly that.
        ContentValues login = new ContentValues();
        login.put("password", "2468");
        FileLockerUtils.getDatabase(RuntimeEnvironment.getApplication()).insert("logininfo", null, login);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is built from the very intent the splash screen started, extras
        // included.
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static File intruderFolder(Application app) {
        // This path is the intruder folder under the app's storage root. The test only builds the
        // path here and does not create the folder.
        return new File(StorageHelper.instance.getInternalPath(app) + "/.innogallerylocker/intruder");
    }

    /**
     * Opens the list screen from the given activity. It returns the list only after the adapter is
     * set and the view is laid out.
     */
    private static RecyclerView listScreen(Activity from) throws Exception {
        IntruderImagesActivity list = Robolectric.buildActivity(IntruderImagesActivity.class, new Intent(from, IntruderImagesActivity.class)).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        // The test waits until the screen has set its adapter, since until then getAdapter is null
        // and the item count cannot be read.
        MainScreens.waitFor(() -> recyclerView.getAdapter() != null);
        // An exact measure and layout at 1080×1920 make the RecyclerView create its child views.
        // Without them getChildAt returns null and dateShown has nothing to read.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    /**
     * The position here is a child index, not an adapter position. The two agree only while every
     * row fits on screen from the top, as the one or two rows here do.
     */
    private static String dateShown(RecyclerView recyclerView, int position) {
        return ((TextView) recyclerView.getChildAt(position).findViewById(R.id.intruder_date)).getText().toString();
    }

    @Test
    public void frontCameraPictureIsSavedAndListed() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        Activity login = loginScreen();
        File picture = new File(intruderFolder(login.getApplication()), "intruder" + System.currentTimeMillis() + ".jpg");

        // With a front camera present, capture writes the shadow's bytes to the given path, which
        // the next line reads back.
        new IntruderPhotoTask(login, picture.getPath()).capture();

        assertArrayEquals(PICTURE, Files.readAllBytes(picture.toPath()));
        RecyclerView recyclerView = listScreen(login);
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        IntruderImagesActivity list = (IntruderImagesActivity) recyclerView.getContext();
        // The shown date comes from the file's last-modified time run through the screen's own
        // dateFormat, not from the millis in the file name.
        assertEquals(list.dateFormat.format(picture.lastModified()), dateShown(recyclerView, 0));
    }

    @Test
    public void listIsNewestFirstAndNoFrontCameraTakesNoPicture() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        Activity login = loginScreen();
        File folder = intruderFolder(login.getApplication());
        // With only a back camera registered, capture writes no file.
        new IntruderPhotoTask(login, new File(folder, "intruder1.jpg").getPath()).capture();
        assertFalse(new File(folder, "intruder1.jpg").exists());

        // The folder is created here because the capture above wrote nothing into it.
        folder.mkdirs();
        File older = new File(folder, "intruder1000.jpg");
        File newer = new File(folder, "intruder2000.jpg");
        Files.write(older.toPath(), PICTURE);
        Files.write(newer.toPath(), PICTURE);
        // 1_000_000_000_000 ms is earlier than 1_700_000_000_000 ms, so newer must appear as row 0
        // and older as row 1.
        older.setLastModified(1_000_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);
        RecyclerView recyclerView = listScreen(login);
        IntruderImagesActivity list = (IntruderImagesActivity) recyclerView.getContext();
        assertEquals(list.dateFormat.format(newer.lastModified()), dateShown(recyclerView, 0));
        assertEquals(list.dateFormat.format(older.lastModified()), dateShown(recyclerView, 1));
    }
}
