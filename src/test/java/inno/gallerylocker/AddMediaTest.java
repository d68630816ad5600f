/*
 * Robolectric tests that lock device media into the "Main album". Each test writes files under the
 * internal root, which is also set as external storage, and registers them in a fake media store.
 * It then drives the main menu, the folder list, the picker and its lock dialog. Afterwards the
 * lockedfiles table and the hidden .innogallerylocker folder are read back, and the originals are
 * checked gone from disk and from the store. setUp resets the shared screens and clears the
 * store's static map, which outlives each test.
 */
package inno.gallerylocker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import kk.gallerylock.GalleryMainActivity;
import kk.imagelocker.ImageChildListActivity;
import kk.imagelocker.ImageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.FileLockerUtils;
import unnamed.StorageHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Images and videos of the device locked into an album from the main screen (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class AddMediaTest {

    /** The device's media store: the _data of its image and video rows; deleting a row deletes its file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Absolute path mapped to the kind segment the app queries with ("images" or "video" in
         * these tests); LinkedHashMap keeps query rows in the order the files were created.
         * Static, so setUp must clear it.
         */
        static final Map<String, String> paths = new LinkedHashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            String kind = uri.getPathSegments().get(1);
            for (Map.Entry<String, String> row : paths.entrySet()) {
                if (row.getValue().equals(kind)) {
                    cursor.addRow(new Object[]{row.getKey()});
                }
            }
            return cursor;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            // Only the first selection argument is read, as the path. 1 is returned only when the
            // path was registered and its file was deleted; the map entry is removed even if the
            // file delete fails.
            return paths.remove(args[0]) != null && new File(args[0]).delete() ? 1 : 0;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Internal storage root of the app, also made the external storage directory, so the app's
     * scans and the test's files share one tree.
     */
    private File root;

    @Before
    public void setUp() {
        MainScreens.reset();
        root = new File(StorageHelper.instance.getInternalPath(RuntimeEnvironment.getApplication()));
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        MediaStoreProvider.paths.clear();
        // Registers the provider under the "media" authority, so the app's media queries and
        // deletes reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private File file(String path, String kind) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is the relative path itself, so a locked copy can be matched to its
            // source by its bytes; "Movies/v.mp4" gives 12 bytes.
            out.write(path.getBytes());
        }
        MediaStoreProvider.paths.put(f.getAbsolutePath(), kind);
        return f;
    }

    /** From the main screen's menu entry to the picker of the folder's first tile. */
    private ImageChildListActivity openFolder(GalleryMainActivity main, int menu, String folder, int count) throws Exception {
        shadowOf(main).clickMenuItem(menu);
        // The menu starts the folder list asynchronously, so wait until an intent is queued before
        // building that activity.
        MainScreens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = list.findViewById(R.id.imageGrid);
        MainScreens.waitFor(() -> grid.getAdapter() != null);
        // Exactly one folder tile is expected, because every file of the requested kind sits in a
        // single folder.
        assertEquals(1, grid.getAdapter().getCount());
        android.view.View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals(folder, ((android.widget.TextView) tile.findViewById(R.id.folderNameDisplay)).getText().toString());
        assertEquals("" + count, ((android.widget.TextView) tile.findViewById(R.id.countDisplay)).getText().toString());
        // The click goes to the tile's image view, and the picker's intent must name "Main album"
        // as the output folder.
        tile.findViewById(R.id.imageview1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("Main album", next.getStringExtra("outputFolder"));
        return Robolectric.buildActivity(ImageChildListActivity.class, next).setup().get();
    }

    private static void tap(GridView grid, int position) {
        // Builds a fresh item view for the position and passes it to performItemClick, so the
        // grid's item listener runs without a layout pass.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /** lockedfiles rows of the album as "filename|type|duration|filesize", with their locked files. */
    private ArrayList<String> rows(ArrayList<File> locked) {
        ArrayList<String> rows = new ArrayList<>();
        // Rows with a null filename are skipped, and rowid order keeps insertion order, so index 0
        // is the first file locked.
        Cursor c = FileLockerUtils.getDatabase(RuntimeEnvironment.getApplication())
                .rawQuery("select fileid, filename, type, duration, filesize from lockedfiles where filepath = 'Main album' and filename is not null order by rowid", null);
        while (c.moveToNext()) {
            rows.add(c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
            // The locked copy is named by its fileid inside the hidden folder under root.
            locked.add(new File(root, ".innogallerylocker/" + c.getString(0)));
        }
        c.close();
        return rows;
    }

    private void lock(ImageChildListActivity picker) throws Exception {
        // lockClicked accepts a null view; the positive button of its dialog starts the lock, and
        // the picker then finishes with result code 1111.
        picker.lockClicked(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreens.waitFor(picker::isFinishing);
        assertEquals(1111, shadowOf(picker).getResultCode());
    }

    @Test
    public void picksImagesOfAFolderAndLocksThem() throws Exception {
        // Two images share a folder and a video sits elsewhere, so the image picker must show only
        // Camera, with a count of 2.
        File a = file("DCIM/Camera/a.jpg", "images"), b = file("DCIM/Camera/b.jpg", "images");
        file("Movies/v.mp4", "video");
        GalleryMainActivity main = MainScreens.openMain();
        ImageChildListActivity picker = openFolder(main, R.id.add_images, "Camera", 2);
        GridView grid = picker.findViewById(R.id.imageGrid);

        tap(grid, 0);
        assertEquals(1, picker.selectedItems.size());
        // Back with a selection clears it instead of closing the picker.
        picker.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, picker.selectedItems.size());
        assertFalse(picker.isFinishing());
        // Nothing selected: the lock button does nothing.
        Object before = ShadowDialog.getLatestDialog();
        picker.lockClicked(null);
        assertTrue(before == ShadowDialog.getLatestDialog());

        // Only position 1 is locked, which the row check proves is b, so a must stay on disk.
        tap(grid, 1);
        lock(picker);
        ArrayList<File> locked = new ArrayList<>();
        // An image row is stored with type image and a null duration and filesize.
        assertEquals("[b.jpg|image|null|null]", rows(locked).toString());
        // The locked bytes equal b's relative path, which file() wrote, so the copy holds b's
        // content.
        assertEquals("DCIM/Camera/b.jpg", new String(java.nio.file.Files.readAllBytes(locked.get(0).toPath())));
        assertFalse(b.exists());
        assertTrue(a.exists());
        // The original was deleted through the provider, which also drops it from the map.
        assertFalse(MediaStoreProvider.paths.containsKey(b.getAbsolutePath()));
    }

    @Test
    public void selectAllLocksEveryVideoWithItsSize() throws Exception {
        File v = file("Movies/v.mp4", "video"), w = file("Movies/w.mp4", "video");
        GalleryMainActivity main = MainScreens.openMain();
        ImageChildListActivity picker = openFolder(main, R.id.add_videos, "Movies", 2);
        // Select all comes from the toolbar menu, the same way the album tests pick items.
        AlbumScreenTest.toolbarMenu(picker, R.id.clh_selectall);
        assertEquals(2, picker.selectedItems.size());
        lock(picker);
        ArrayList<File> locked = new ArrayList<>();
        assertEquals(2, rows(locked).size());
        // rows is queried again with throwaway lists, because only the row strings are checked
        // here.
        assertTrue(rows(new ArrayList<>()).get(0).startsWith("v.mp4|video|"));
        // The filesize column ends with "12 B": file() wrote the 12 bytes of "Movies/v.mp4".
        assertTrue(rows(new ArrayList<>()).get(0).endsWith("|12 B"));
        // Index 1 is w's copy, since rows come back in rowid order.
        assertTrue(locked.get(1).exists());
        assertFalse(v.exists() || w.exists());
    }
}
