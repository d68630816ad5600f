/*
 * Drives the image viewer, crop and slideshow screens as a user reaches them, starting from locked
 * PNGs written through the same rows and folder that locking uses. The viewer tests open an album
 * from the main screen, pick a position, act on whichever image is shown, and check the database
 * through the album and trashRows queries. The crop test follows the intent from the viewer into
 * the crop screen and back as a result. The slideshow tests step the main looper by set amounts to
 * time the image changes.
 */
package inno.gallerylocker;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import kk.imagelocker.ImageCropActivity;
import kk.imagelocker.ImageSlideshowActivity;
import kk.imagelocker.ImageViewerActivity;

import unnamed.FileLockerUtils;
import unnamed.GalleryItem;
import unnamed.StorageHelper;

import static inno.gallerylocker.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real Bitmap encoding and decoding, which the 10 by 5 crop result
 * relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The internal storage root, fetched after reset so that each test sees the fresh value.
     */
    private String root;

    @Before
    public void setUp() {
        MainScreens.reset();
        root = StorageHelper.instance.getInternalPath(app);
    }

    /** Locked images as locking leaves them: rows in lockedfiles and 40x20 PNGs under .innogallerylocker. */
    private ArrayList<GalleryItem> lockImages(String album, String... ids) throws Exception {
        ArrayList<GalleryItem> items = new ArrayList<>();
        for (String id : ids) {
            // File names follow p<id>.png, and the unlock and share checks build their expected
            // paths from this pattern.
            GalleryItem item = new GalleryItem(id, "p" + id + ".png", album);
            // true marks the row as an image, unlike the video rows, which are written with false.
            FileLockerUtils.insertLockedFile(app, item, true);
            File file = new File(root + "/.innogallerylocker/" + id);
            file.getParentFile().mkdirs();
            // A 40 by 20 red bitmap is encoded to a real PNG, so the crop screen can decode and
            // cut it.
            Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Reads the filepath column, which holds the album name; null means there is no locked row, as
     * after a delete or an unlock.
     */
    private static String album(String id) {
        android.database.Cursor c = FileLockerUtils.getDatabase(RuntimeEnvironment.getApplication())
                .rawQuery("select filepath from lockedfiles where fileid=?", new String[]{id});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Counts the trash rows for one id, so a result of 1 shows that exactly one delete reached the
     * trash.
     */
    private static int trashRows(String id) {
        android.database.Cursor c = FileLockerUtils.getDatabase(RuntimeEnvironment.getApplication())
                .rawQuery("select * from trashtable where fileid=?", new String[]{id});
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private static void confirm() {
        // Idling first lets the dialog be shown before its positive button is clicked.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void tap(View view) {
        // Down and up land at 5,5, ten ms apart; the 400 ms idle lets handlers posted with a short
        // delay after the tap run before the caller checks.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private ActivityController<ImageViewerActivity> openViewer(ArrayList<GalleryItem> items, int position) throws Exception {
        // an empty album to move to
        FileLockerUtils.insertLockedFile(app, new GalleryItem("0", null, "Trips"), true);
        // Every item in the list shares one album, so the first item's path names it.
        return Robolectric.buildActivity(ImageViewerActivity.class, Viewers.viewerIntent(items.get(0).path, position)).setup();
    }

    @Test
    public void viewerSwipesFromTheTappedImageAndActsOnTheShownOne() throws Exception {
        ArrayList<GalleryItem> items = lockImages("Holiday", "11", "12", "13", "14");
        // Position 1 opens on image 12, the second of the four.
        ImageViewerActivity viewer = openViewer(items, 1).get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // bars hide half a second after opening; a tap on the image shows them again
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, viewer.findViewById(R.id.bottomLayout).getVisibility());
        tap(currentPhoto(pager));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.bottomLayout).getVisibility());

        // Switching pages must update currentPosition, which every later action reads.
        pager.setCurrentItem(2);
        assertEquals(2, viewer.currentPosition);
        // move the shown image (13) to Trips
        viewer.findViewById(R.id.viewer_move).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Idling lets the move run; the list item at index 1 clicked above is Trips, as the album
        // check confirms.
        ShadowLooper.idleMainLooper();
        assertEquals("Trips", album("13"));
        // The moved image leaves this album, so four images become three.
        assertEquals(3, viewer.images.size());
        // delete the shown one to the trash
        String shown = viewer.images.get(viewer.currentPosition).id;
        viewer.findViewById(R.id.viewer_delete).performClick();
        confirm();
        // The delete runs asynchronously, so all three effects are awaited together: one trash
        // row, no locked row and the success toast.
        waitFor(() -> trashRows(shown) == 1 && album(shown) == null && viewer.getString(R.string.successfully_deleted).equals(ShadowToast.getTextOfLatestToast()));
        // unlock the shown one into the visible folder
        String unlocked = viewer.images.get(viewer.currentPosition).id;
        viewer.findViewById(R.id.viewer_unlock).performClick();
        confirm();
        // Unlock writes the file to GalleryLocker_UnLocked_Pic/<album>/<name> under the root,
        // which here is Holiday/p<id>.png.
        waitFor(() -> album(unlocked) == null && new File(root + "/GalleryLocker_UnLocked_Pic/Holiday/p" + unlocked + ".png").exists()
                && viewer.getString(R.string.successfully_unlocked).equals(ShadowToast.getTextOfLatestToast()));

        // The toolbar home item closes the viewer with result code 1235.
        viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        waitFor(viewer::isFinishing);
        assertEquals(1235, shadowOf(viewer).getResultCode());
    }

    @Test
    public void shareRightAfterOpeningSendsACopyThroughTheFileProvider() throws Exception {
        // on a device the internal root is the external storage that the FileProvider serves
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(new File(root).toPath());
        // Opening a single image at position 0 makes image 31 the shown one.
        ImageViewerActivity viewer = openViewer(lockImages("Holiday", "31"), 0).get();
        viewer.findViewById(R.id.viewer_share).performClick();
        // The chooser is started later than the click, so the test polls for it.
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // the rule a device applies as the intent leaves an app that targets SDK 24 or later: no file:// uri
        android.os.StrictMode.enableDeathOnFileUriExposure();
        try {
            chooser.prepareToLeaveProcess(viewer);
        } finally {
            // The setting is disabled in finally, so it never carries over into other tests.
            android.os.StrictMode.disableDeathOnFileUriExposure();
        }
        // The shared copy keeps the item's display name inside a share folder under the hidden
        // root.
        assertTrue(new File(root + "/.innogallerylocker/share/p31.png").exists());
    }

    private static View currentPhoto(ViewPager pager) {
        // The page whose left edge equals the pager's scroll offset is the one on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) return page.findViewById(R.id.image);
        }
        return pager.getChildAt(0).findViewById(R.id.image);
    }

    @Test
    public void cropSavesTheSetRectangleIntoTheCropAlbumAndCancelLeavesNothing() throws Exception {
        ArrayList<GalleryItem> items = lockImages("Holiday", "21");
        ImageViewerActivity viewer = openViewer(items, 0).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.imgviewer_crop));
        // Crop asks for confirmation before it starts the crop screen.
        confirm();
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent cropIntent = shadowOf(viewer).getNextStartedActivity();
        String output = cropIntent.getStringExtra("outputPath");
        // filePath points at the locked copy under the hidden folder, named by id 21.
        assertEquals(root + "/.innogallerylocker/21", cropIntent.getStringExtra("filePath"));

        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent).setup().get();
        CropImageView view = crop.findViewById(R.id.cropImageView);
        // The progress bar hides once the image has loaded, and only then can the rectangle be
        // set.
        waitFor(() -> crop.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The rectangle from 5,5 to 15,10 is 10 pixels wide and 5 high, the size the saved bitmap
        // must have.
        view.setCropRect(new Rect(5, 5, 15, 10));
        crop.findViewById(R.id.cropDone).performClick();
        waitFor(crop::isFinishing);
        Bitmap saved;
        try (java.io.FileInputStream in = new java.io.FileInputStream(output)) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(10, saved.getWidth());
        assertEquals(5, saved.getHeight());
        // The crop screen's result is handed to the viewer directly, and the viewer then files the
        // output into the Crop album.
        shadowOf(viewer).receiveResult(cropIntent, android.app.Activity.RESULT_OK, null);
        // The name of the output file doubles as the id of the new row.
        String id = new File(output).getName();
        waitFor(() -> "Crop".equals(album(id)));
        assertEquals("Crop", album(id));
        assertEquals("The cropped image is saved in the Crop album", ShadowToast.getTextOfLatestToast());

        // cancel: nothing is written
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.imgviewer_crop));
        confirm();
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent again = shadowOf(viewer).getNextStartedActivity();
        ImageCropActivity crop2 = Robolectric.buildActivity(ImageCropActivity.class, again).setup().get();
        crop2.findViewById(R.id.cropCancel).performClick();
        waitFor(crop2::isFinishing);
        assertFalse(new File(again.getStringExtra("outputPath")).exists());
        // Cancelling must not touch the locked source either.
        assertTrue(new File(root + "/.innogallerylocker/21").exists());

        // a cut that can't be written is not reported as saved
        ImageCropActivity crop3 = Robolectric.buildActivity(ImageCropActivity.class,
                new Intent(again).putExtra("outputPath", root + "/missing/out")).setup().get();
        // The output path given above lies under a folder that does not exist, so writing the cut
        // fails.
        waitFor(() -> crop3.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        crop3.findViewById(R.id.cropDone).performClick();
        waitFor(crop3::isFinishing);
        // The failed write reaches the caller as RESULT_CANCELED.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(crop3).getResultCode());
    }

    @Test
    public void slideshowAdvancesEveryIntervalPausesOnTapAndEnds() throws Exception {
        lockImages("Holiday", "31", "32");
        // Interval setting 1 is saved with commit, so the value is already stored when the
        // slideshow starts.
        unnamed.AppHelpers.getPreferences(app).edit().putInt("slideshow", 1).commit();
        ImageSlideshowActivity show = Robolectric.buildActivity(ImageSlideshowActivity.class,
                Viewers.slideshowIntent("Holiday")).setup().get();
        ShadowLooper.idleMainLooper();
        // Position reads 1 once the first image is up.
        assertEquals(1, show.position);
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, show.position);
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // With setting 1, the change comes after 2000 ms but by 3100 ms, so the interval lies
        // between those two values.
        assertEquals(2, show.position);
        // a tap pauses: the running wait is cancelled
        show.findViewById(R.id.imageview1).performClick();
        // Ten seconds pass with no advance and no finish while the slideshow is paused.
        ShadowLooper.idleMainLooper(10000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(show.isFinishing());
        show.findViewById(R.id.imageview1).performClick();
        // A second tap resumes it; within one interval the slideshow passes the last image,
        // finishes and shows the toast.
        ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(show.isFinishing());
        assertEquals("Slideshow finished", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slideshowIntervalDialogSavesTheChoiceAndTheNextImageWaitsForIt() throws Exception {
        lockImages("Holiday", "41", "42", "43");
        ImageSlideshowActivity show = Robolectric.buildActivity(ImageSlideshowActivity.class,
                Viewers.slideshowIntent("Holiday")).setup().get();
        ShadowLooper.idleMainLooper();
        // A tap while the slideshow plays shows the control bar.
        show.findViewById(R.id.imageview1).performClick();
        assertEquals(View.VISIBLE, show.findViewById(R.id.slideshowBar).getVisibility());
        show.findViewById(R.id.slideshowInterval).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, 4, 4);
        // List item 4 is stored as the value 4 in the slideshow preference.
        assertEquals(4, unnamed.AppHelpers.getPreferences(app).getInt("slideshow", 0));
        show.findViewById(R.id.slideshowPlay).performClick();
        // Play hides the bar again.
        assertEquals(View.GONE, show.findViewById(R.id.slideshowBar).getVisibility());
        ShadowLooper.idleMainLooper(5900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, show.position);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // With setting 4, the change comes after 5900 ms but by 6100 ms.
        assertEquals(2, show.position);
    }
}
