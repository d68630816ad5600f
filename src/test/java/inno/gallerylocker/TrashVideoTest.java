/*
 * Seeds two trash rows, one video and one image, plus the video's stored file, then opens the
 * video trash screen and checks that only the video is listed, with its title and a duration and
 * size subtitle. Selecting the row, restoring it and confirming must put it back into lockedfiles
 * with its id, album, name and type, and must leave one trash row. A second instance then checks
 * that pausing the screen finishes it with result 1234.
 */
package inno.gallerylocker;

import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import kk.video.imagelocker.TrashVideoChildListActivity;

import unnamed.FileLockerUtils;
import unnamed.GalleryItem;
import unnamed.StorageHelper;

import static inno.gallerylocker.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old videos-only trash (issue 9): lists the trashed video rows and restores one. */
@RunWith(RobolectricTestRunner.class)
public class TrashVideoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTrashedVideosAndRestoresTheSelectedOne() throws Exception {
        MainScreens.reset();
        String root = StorageHelper.instance.getInternalPath(app);
        // Rows as the album delete writes them (FileLockerUtils.insertTrashFile, type video).
        FileLockerUtils.insertTrashFile(app, new GalleryItem("7", "trip.mp4", "Trips", null, null, "00:05", "1 MB"), false);
        // The row written with true is not a video, so the list below must hold only one row.
        FileLockerUtils.insertTrashFile(app, new GalleryItem("8", "cat.jpg", "Trips"), true);
        // The file sits where the locked copy of id 7 is kept, named by its id.
        File file = new File(root + "/.innogallerylocker/7");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});

        TrashVideoChildListActivity trash = Robolectric.buildActivity(TrashVideoChildListActivity.class).setup().get();
        ListView list = trash.findViewById(R.id.imageList);
        // The list fills asynchronously, so the test waits until it holds exactly one row.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("trip.mp4", ((TextView) row.findViewById(R.id.titleTxt)).getText().toString());
        // The subtitle joins the duration and the size with a comma and a space.
        assertEquals("00:05, 1 MB", ((TextView) row.findViewById(R.id.filesizeTxt)).getText().toString());

        shadowOf(list).performItemClick(0);
        // Selection comes first: restore acts on the clicked row and then asks for confirmation.
        trash.restoreButtonClick(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> trash.getString(R.string.successfully_restored).equals(ShadowToast.getTextOfLatestToast()));
        try (Cursor c = FileLockerUtils.getDatabase(app).rawQuery("select fileid, filepath, filename, type from lockedfiles", null)) {
            c.moveToFirst();
            // filepath holds the album name, so the restored row reads Trips and not a path.
            assertEquals("7 Trips trip.mp4 video", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
        }
        try (Cursor c = FileLockerUtils.getDatabase(app).rawQuery("select fileid from trashtable", null)) {
            // Of the two trash rows, only one is left after the restore.
            assertEquals(1, c.getCount());
        }

        // leaving the screen (home) closes it and hands 1234 to its caller
        TrashVideoChildListActivity left = Robolectric.buildActivity(TrashVideoChildListActivity.class).setup().pause().get();
        assertTrue(left.isFinishing());
        assertEquals(1234, shadowOf(left).getResultCode());
    }
}
