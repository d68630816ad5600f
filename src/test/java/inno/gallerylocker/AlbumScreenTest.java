/*
 * Robolectric tests of a locked album's screen. lock() inserts a lockedfiles row and writes the
 * matching hidden file. The album is then opened either from the main screen's only album or
 * through Viewers. Each test drives taps, selection, dialogs and toolbar items, and checks the
 * database through rows(), the files under root, and the screen's items, adapter and result code.
 * Work finishes on other threads and on the main looper, so checks after an action poll with
 * waitFor and idle the looper inside the predicate.
 */
package inno.gallerylocker;

import static inno.gallerylocker.MainScreens.openMain;
import static inno.gallerylocker.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import kk.gallerylock.GalleryMainActivity;
import kk.imagelocker.ImageChildListHiddenActivity;
import kk.imagelocker.ImageListActivity;
import kk.imagelocker.ImageViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FileLockerUtils;
import unnamed.GalleryItem;
import unnamed.StorageHelper;

@RunWith(RobolectricTestRunner.class)
public class AlbumScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String root;

    @Before
    public void setUp() {
        MainScreens.reset();
        root = StorageHelper.instance.getInternalPath(app);
        // on a device the internal root is the external storage that the FileProvider serves
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(new File(root).toPath());
    }

    private void lock(String id, String album, String name) throws Exception {
        // The row comes first and the hidden file second; the file is named by the id under
        // .innogallerylocker and holds the name's bytes.
        FileLockerUtils.insertLockedFile(app, new GalleryItem(id, name, album), true);
        File file = new File(root + "/.innogallerylocker/" + id);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
    }

    private int rows(String table, String album) {
        // The table name is joined into the SQL and the album is bound as an argument;
        // try-with-resources closes the cursor.
        try (Cursor c = FileLockerUtils.getDatabase(app).rawQuery("select * from " + table + " where filepath = ?", new String[]{album})) {
            return c.getCount();
        }
    }

    /** Opens the first album of the main screen and starts the album screen it asks for. */
    private ImageChildListHiddenActivity openAlbum() throws Exception {
        GalleryMainActivity main = openMain();
        // The main screen must show exactly one album, so tests that call this lock into a single
        // album.
        waitFor(() -> main.firstFragment.binding.recyclerView.getChildCount() == 1);
        // The tertiaryView of the first cell is what starts the album screen.
        main.firstFragment.binding.recyclerView.getChildAt(0).findViewById(R.id.tertiaryView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ImageChildListHiddenActivity album = Robolectric.buildActivity(ImageChildListHiddenActivity.class, intent).setup().get();
        // The looper is idled inside the poll so the grid can bind; the loop waits until every
        // item has a child and the list is not empty.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return grid(album).getChildCount() == album.items.size() && !album.items.isEmpty(); });
        return album;
    }

    /** Picks the item from the options menu of the screen's toolbar, its action bar. */
    static void toolbarMenu(android.app.Activity screen, int item) {
        // Pending main-thread work runs first, so the toolbar menu is ready before the item is
        // performed.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.my_awesome_toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    private static RecyclerView grid(ImageChildListHiddenActivity album) {
        return (RecyclerView) album.binding.imageGrid;
    }

    @Test
    public void albumShowsItsItemsAndATapOpensTheViewer() throws Exception {
        lock("1", "Trips", "a.jpg");
        lock("2", "Trips", "b.jpg");
        ImageChildListHiddenActivity album = openAlbum();
        assertEquals(2, album.items.size());
        // Child 1 is the second item, so the viewer receives position 1.
        grid(album).getChildAt(1).performClick();
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        // the viewer's 1235 (the album changed) reads the album again
        lock("3", "Trips", "c.jpg");
        // The third row is inserted before the result arrives, so the reload must find three
        // items.
        shadowOf(album).receiveResult(viewer, 1235, null);
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return album.items.size() == 3 && grid(album).getChildCount() == 3; });
        // a tap on a cell kept from before the reload opens its item
        grid(album).getChildAt(1).performClick();
        assertEquals(1, shadowOf(album).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void selectionUnlocksAndDeletesToTrash() throws Exception {
        lock("1", "Trips", "a.jpg");
        lock("2", "Trips", "b.jpg");
        ImageChildListHiddenActivity album = openAlbum();
        // A long click starts selection mode with that cell selected and shows the selection bar.
        grid(album).getChildAt(0).performLongClick();
        assertTrue(album.selectionMode);
        assertEquals(View.VISIBLE, album.binding.selectionBar.getVisibility());
        album.findViewById(R.id.unlockimages_but).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One of the two rows remains, and the unlocked copy goes to GalleryLocker_UnLocked_Pic
        // under the album's name.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return rows("lockedfiles", "Trips") == 1; });
        assertTrue(new File(root + "/GalleryLocker_UnLocked_Pic/Trips/a.jpg").exists());

        // After the unlock the list reloads to one item and the action mode ends, so selection is
        // restarted on the remaining item.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return album.items.size() == 1 && album.actionMode == null; });
        album.startSelection(album.items.get(0));
        album.findViewById(R.id.delete_but).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Delete moves the row to trashtable, but the hidden file stays in place.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return rows("trashtable", "Trips") == 1 && rows("lockedfiles", "Trips") == 0; });
        assertEquals(0, rows("lockedfiles", "Trips"));
        assertTrue(new File(root + "/.innogallerylocker/2").exists());
        // The album leaves 1237 as its result for the caller after the delete.
        assertEquals(1237, shadowOf(album).getResultCode());
    }

    @Test
    public void addFromPhoneOpensThePickerForTheAlbum() throws Exception {
        lock("1", "Trips", "a.jpg");
        ImageChildListHiddenActivity album = openAlbum();
        album.findViewById(R.id.add_from_phone_but).performClick();
        Intent add = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), add.getComponent().getClassName());
        // The picker is told the album as its folder extra, with is_image_view true.
        assertEquals("Trips", add.getStringExtra("folder"));
        assertTrue(add.getBooleanExtra("is_image_view", false));
    }

    @Test
    public void shareSendsCopiesOfTheSelectionThroughTheFileProvider() throws Exception {
        lock("1", "Trips", "a.jpg");
        lock("2", "Trips", "b.jpg");
        ImageChildListHiddenActivity album = openAlbum();
        // The long click selects cell 0; the plain click then adds cell 1 while selection mode is
        // on.
        grid(album).getChildAt(0).performLongClick();
        grid(album).getChildAt(1).performClick();
        album.findViewById(R.id.shareBut).performClick();
        waitFor(() -> shadowOf(album).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream list holds one content uri per selected
        // item.
        java.util.List<android.net.Uri> uris = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("content", uris.get(1).getScheme());
        // Shared copies are named after the items inside the share folder.
        assertTrue(new File(root + "/.innogallerylocker/share/b.jpg").exists());
    }

    @Test
    public void selectionMovesToAnotherAlbumAndTheAlbumRenames() throws Exception {
        lock("1", "Trips", "a.jpg");
        lock("2", "Trips", "b.jpg");
        lock("3", "Home", "c.jpg");
        // Two albums exist here, so the album is opened directly instead of through the main
        // screen's single cell.
        ImageChildListHiddenActivity album = Viewers.openAlbum("Trips", true);
        assertEquals("Trips", album.getSupportActionBar().getTitle());
        album.albumImageMap.put("Trips", new java.util.ArrayList<>(java.util.List.of("1", "2")));
        album.startSelection(album.items.get(0));
        // The move dialog lists target albums; item 0 is picked, and Home then has two rows, so
        // item 0 is Home.
        album.findViewById(R.id.move_images_but).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return rows("lockedfiles", "Home") == 2 && album.items.size() == 1; });

        toolbarMenu(album, R.id.clh_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) ((android.view.ViewGroup) rename.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("  Home ");
        // "  Home " trims to an album that already exists, so nothing is renamed and Trips keeps
        // its one row.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, rows("lockedfiles", "Trips"));
        toolbarMenu(album, R.id.clh_rename);
        rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) ((android.view.ViewGroup) rename.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(" Beach ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // " Beach " is trimmed too; the rows, the screen's albumName and then its title all take
        // the new name.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return rows("lockedfiles", "Beach") == 1 && "Beach".equals(album.albumName); });
        assertEquals("Beach", album.getSupportActionBar().getTitle());
        // the items carry the new name: an unlock writes into the renamed album's folder
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return "Beach".equals(album.items.get(0).path) && album.adapter.getCurrentList().get(0) == album.items.get(0); });
        shadowOf(Looper.getMainLooper()).idle();
        String name = album.items.get(0).name;
        grid(album).getChildAt(0).performClick();  // the selection mode of the move is still on
        assertEquals(1, album.selectedItems.size());
        album.findViewById(R.id.unlockimages_but).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> new File(root + "/GalleryLocker_UnLocked_Pic/Beach/" + name).exists());
        // The cover map gets an entry under the new album name.
        assertTrue(FileLockerUtils.readCoverMap(album).containsKey("Beach"));
    }

    @Test
    public void coverHidesShowsAndTakesThePickedItem() throws Exception {
        lock("1", "Trips", "a.jpg");
        lock("2", "Trips", "b.jpg");
        ImageChildListHiddenActivity album = Viewers.openAlbum("Trips", true);
        shadowOf(album).clickMenuItem(R.id.clh_hide_album_cover);
        // Each hide toggle writes a new value for Trips into the cover map, and the second toggle
        // brings the item back.
        waitFor(() -> String.valueOf(FileLockerUtils.readCoverMap(album).get("Trips")).equals("[0, 1]"));
        assertTrue(album.coverHidden);
        shadowOf(album).clickMenuItem(R.id.clh_hide_album_cover);
        waitFor(() -> String.valueOf(FileLockerUtils.readCoverMap(album).get("Trips")).equals("[1, 1]"));

        // Change cover enters cover mode; tapping cell 1 and then done stores the ids ["1", "2"]
        // as the Trips entry.
        shadowOf(album).clickMenuItem(R.id.clh_change_album_cover);
        assertTrue(album.isCoverMode);
        grid(album).getChildAt(1).performClick();
        album.actionMode.getMenu().performIdentifierAction(R.id.clh_done, 0);
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return java.util.List.of("1", "2").equals(FileLockerUtils.readCoverMap(album).get("Trips")); });
    }

    @Test
    public void captureSavesIntoTheAlbumAndACancelLeavesNoFile() throws Exception {
        lock("1", "Trips", "a.jpg");
        ImageChildListHiddenActivity album = Viewers.openAlbum("Trips", true);
        // Granting the camera permission lets the button start the capture without asking for
        // permission.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // The same flow runs twice: the first capture is confirmed, the second cancelled.
        for (int code : new int[]{android.app.Activity.RESULT_OK, android.app.Activity.RESULT_CANCELED}) {
            album.findViewById(R.id.add_from_camera_but).performClick();
            waitFor(() -> shadowOf(album).peekNextStartedActivity() != null);
            Intent capture = shadowOf(album).getNextStartedActivity();
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            // The output uri's last segment is the id of the hidden file, which already exists
            // before the camera returns.
            String id = ((android.net.Uri) capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
            File file = new File(root + "/.innogallerylocker/" + id);
            assertTrue(file.exists());
            shadowOf(album).receiveResult(capture, code, null);
            if (code == android.app.Activity.RESULT_OK) {
                waitFor(() -> album.items.size() == 2 && rows("lockedfiles", "Trips") == 2);
                assertTrue(file.exists());
            } else {
                // A cancel deletes the prepared file and leaves the two rows from the first pass.
                waitFor(() -> !file.exists());
                assertEquals(2, rows("lockedfiles", "Trips"));
            }
        }
    }
}
