/*
 * Exercises the main gallery screen over locked files that are set up directly in the database and
 * on disk. It covers the two album tabs (images first, videos second), creating, renaming,
 * deleting to trash and unlocking albums, cover pictures, sorting, navigation, the rating and
 * intruder prompts, and the encrypted database backup. lock writes a row plus a copy under
 * .innogallerylocker, openMain builds the screen, and the checks read the rendered RecyclerView
 * rows, the database tables, the preferences and the files. Work that the screen finishes later is
 * awaited with waitFor rather than asserted at once. setUp resets the shared statics before each
 * test and caches the storage root.
 */
package inno.gallerylocker;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kk.gallerylock.GalleryMainActivity;
import kk.imagelocker.ImageChildListHiddenActivity;
import kk.imagelocker.ImageFragment;
import kk.imagelocker.ImageListActivity;

import unnamed.AppHelpers;
import unnamed.FileLockerUtils;
import unnamed.GalleryItem;
import unnamed.StorageHelper;

import static inno.gallerylocker.MainScreens.openMain;
import static inno.gallerylocker.MainScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String root;

    @Before
    public void setUp() {
        MainScreens.reset();
        // The root is read after the reset, so it is the one this test's screens will also
        // resolve.
        root = StorageHelper.instance.getInternalPath(app);
    }

    /** A locked file as locking leaves it: its row and its copy under .innogallerylocker. */
    private void lock(String id, String album, String name, boolean isImage) throws Exception {
        // GalleryItem takes the id, then the file name, then the album. isImage decides which tab
        // the album appears in.
        FileLockerUtils.insertLockedFile(app, new GalleryItem(id, name, album), isImage);
        // A null name leaves a row with no file, which the tabs show as an album with 0 files, for
        // example "Empty:0".
        if (name != null) {
            // The copy is named by its id and holds the name's bytes, so the unlock test can check
            // a file's content after it moves.
            File file = new File(root + "/.innogallerylocker/" + id);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes());
        }
    }

    /** The album rows a tab shows: "name:count" in the grid, the row text in the list. */
    private static List<String> shown(ImageFragment tab) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = tab.binding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView primary = row.findViewById(R.id.primaryView);
            View secondary = row.findViewById(R.id.secondaryView);
            // In the grid, secondaryView holds the album name and primaryView the count, giving
            // for example "Trips:2". In the list, secondaryView is not a TextView and primaryView
            // alone holds for example "Trips (2)".
            rows.add(secondary instanceof TextView ? ((TextView) secondary).getText() + ":" + primary.getText() : primary.getText().toString());
        }
        return rows;
    }

    /** The image cover map as the album screen writes it. */
    private void covers(HashMap<String, ArrayList<String>> map) throws Exception {
        // The map is serialized to cover_data in the files directory. In these tests each album
        // maps to a list of ids, and its cover comes from the list's second id.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app.getFilesDir(), "cover_data")))) {
            out.writeObject(map);
        }
    }

    private static String header(GalleryMainActivity main) {
        return ((TextView) main.binding.headerText).getText().toString();
    }

    private int rows(String table, String album) {
        // The album name is stored in the filepath column. The table name is concatenated into the
        // SQL, so only the fixed names used here are passed in.
        try (Cursor c = FileLockerUtils.getDatabase(app).rawQuery("select * from " + table + " where filepath = ?", new String[]{album})) {
            return c.getCount();
        }
    }

    @Test
    public void tabsListTheirAlbumsWithCountsAndHonourTheViewSetting() throws Exception {
        lock("1", "Trips", "a.jpg", true);
        lock("2", "Trips", "b.jpg", true);
        lock("3", "Empty", null, true);
        lock("4", "Clips", "c.mp4", false);
        GalleryMainActivity main = openMain();
        // The image tab's header counts that tab's files: Trips has two and Empty none, which
        // gives "2 files".
        waitFor(() -> shown(main.firstFragment).size() == 2 && header(main).equals("2 files"));
        assertEquals(Arrays.asList("Trips:2", "Empty:0"), shown(main.firstFragment));

        // The video tab's fragment is created only when its page is shown, which is why the check
        // waits for secondFragment to be non-null.
        main.binding.viewPager.setCurrentItem(1, false);
        waitFor(() -> main.secondFragment != null && shown(main.secondFragment).size() == 1 && header(main).equals("1 files"));
        assertEquals(Arrays.asList("Clips:1"), shown(main.secondFragment));

        // With commit the preference is written before the next screen is opened. Turning the
        // display view off makes the tab use list rows instead of the grid.
        AppHelpers.getPreferences(app).edit().putBoolean("display_view_GalleryMainActivity", false).commit();
        GalleryMainActivity listed = openMain();
        waitFor(() -> shown(listed.firstFragment).size() == 2);
        assertEquals(Arrays.asList("Trips (2)", "Empty (0)"), shown(listed.firstFragment));
    }

    private void createAlbum(GalleryMainActivity main, String name) {
        // The new_album menu item opens an AlertDialog whose view is the name field.
        shadowOf(main).clickMenuItem(R.id.new_album);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void createAlbumTrimsTheNameIgnoresBlanksAndRejectsKnownNames() throws Exception {
        lock("1", "Trips", "a.jpg", true);
        GalleryMainActivity main = openMain();
        waitFor(() -> shown(main.firstFragment).size() == 1);

        // The name is trimmed to "Holiday". The new album gets one lockedfiles row but adds no
        // locked file, so the count below stays 0.
        createAlbum(main, "  Holiday ");
        waitFor(() -> shown(main.firstFragment).size() == 2);
        assertEquals(Arrays.asList("Trips:1", "Holiday:0"), shown(main.firstFragment));
        assertEquals(0, FileLockerUtils.countLockedFiles(app, false));

        // A blank name is ignored without a toast. A name already in use is refused with
        // folder_already_exists, and each album keeps exactly one row.
        createAlbum(main, "   ");
        createAlbum(main, "Trips");
        waitFor(() -> true);
        assertEquals(main.getString(R.string.folder_already_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("lockedfiles", "Holiday"));
        assertEquals(1, rows("lockedfiles", "Trips"));
        assertEquals(2, main.firstFragment.folderNames.size());
    }

    /** Long-presses the album's cover and picks an option; the confirm or name dialog is returned. */
    private AlertDialog option(GalleryMainActivity main, int album, int option) {
        // A long press on an album's cover opens a list of options. As the test below uses them, 0
        // renames, 1 unlocks and 2 deletes, and each option opens its own dialog.
        main.firstFragment.binding.recyclerView.getChildAt(album).findViewById(R.id.tertiaryView).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void albumsAreRenamedDeletedToTrashAndUnlocked() throws Exception {
        lock("1", "Trips", "a.jpg", true);
        lock("2", "Old", "b.jpg", true);
        lock("3", "Safe", "c.jpg", true);
        HashMap<String, ArrayList<String>> covers = new HashMap<>();
        // A cover entry for Trips lets the test see that the rename carries it over to Travel.
        covers.put("Trips", new ArrayList<>(Arrays.asList("1", "1")));
        covers(covers);
        GalleryMainActivity main = openMain();
        waitFor(() -> shown(main.firstFragment).size() == 3);

        AlertDialog rename = option(main, 0, 0);
        ((EditText) shadowOf(rename).getView()).setText("Travel");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(main.firstFragment).contains("Travel:1"));
        // The rename rewrites the album's rows, so none remain under the old name.
        assertEquals(0, rows("lockedfiles", "Trips"));
        assertTrue(FileLockerUtils.readCoverMap(main).containsKey("Travel"));

        // Deleting Old moves its row from lockedfiles to trashtable instead of dropping it.
        option(main, 1, 2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(main.firstFragment).size() == 2);
        assertEquals(0, rows("lockedfiles", "Old"));
        assertEquals(1, rows("trashtable", "Old"));
        assertEquals(main.getString(R.string.successfully_deleted), ShadowToast.getTextOfLatestToast());

        option(main, 1, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File unlocked = new File(root + "/GalleryLocker_UnLocked_Pic/Safe/c.jpg");
        waitFor(() -> shown(main.firstFragment).size() == 1);
        assertEquals("c.jpg", new String(Files.readAllBytes(unlocked.toPath())));
        assertFalse(new File(root + "/.innogallerylocker/3").exists());
        assertEquals(0, rows("lockedfiles", "Safe"));
        assertEquals(main.getString(R.string.successfully_unlocked), ShadowToast.getTextOfLatestToast());
    }

    private static String coverRequest(ImageFragment tab, int album) {
        View cover = tab.binding.recyclerView.getChildAt(album).findViewById(R.id.tertiaryView);
        // This reads the tag Glide keeps on the target view for its current request.
        // String.valueOf turns a missing request into "null", and the request's text contains the
        // path of the file being loaded.
        return String.valueOf(cover.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void theChosenCoverShowsAndAStaleOneIsCleared() throws Exception {
        lock("1", "Trips", "a.jpg", true);
        lock("2", "Trips", "b.jpg", true);
        lock("3", "Home", "c.jpg", true);
        HashMap<String, ArrayList<String>> covers = new HashMap<>();
        covers.put("Trips", new ArrayList<>(Arrays.asList("1", "2")));
        covers.put("Home", new ArrayList<>(Arrays.asList("1", "9")));
        covers(covers);
        GalleryMainActivity main = openMain();
        // Home's cover entry points at id 9, which has no file, so the entry is removed from the
        // map and Home falls back to its own file 3.
        waitFor(() -> shown(main.firstFragment).size() == 2 && !FileLockerUtils.readCoverMap(main).containsKey("Home")
                && coverRequest(main.firstFragment, 1).contains("/.innogallerylocker/3") && !coverRequest(main.firstFragment, 0).equals("null"));
        // Passing the request as the message shows the actual path if the check fails.
        assertTrue(coverRequest(main.firstFragment, 0), coverRequest(main.firstFragment, 0).contains("/.innogallerylocker/2"));
        assertTrue(FileLockerUtils.readCoverMap(main).containsKey("Trips"));
    }

    @Test
    public void sortingListsBothTabsAgain() throws Exception {
        lock("1", "beta", "a.jpg", true);
        lock("2", "Alpha", "b.jpg", true);
        lock("3", "gamma", "c.jpg", true);
        lock("4", "y", "d.mp4", false);
        lock("5", "x", "e.mp4", false);
        GalleryMainActivity main = openMain();
        waitFor(() -> shown(main.firstFragment).size() == 3);
        // Before any sort is chosen, albums appear in the order their rows were inserted, not
        // alphabetically.
        assertEquals(Arrays.asList("beta:1", "Alpha:1", "gamma:1"), shown(main.firstFragment));
        main.binding.viewPager.setCurrentItem(1, false);
        waitFor(() -> main.secondFragment != null && shown(main.secondFragment).size() == 2);

        shadowOf(main).clickMenuItem(R.id.sort);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picking item 2 and confirming sorts by name, ignoring case, so "Alpha" comes before
        // "beta". The choice is saved as sort_order_new = 2.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sort re-lists both tabs, so the video tab, which is showing, reorders as well.
        waitFor(() -> shown(main.secondFragment).equals(Arrays.asList("x:1", "y:1")));
        main.binding.viewPager.setCurrentItem(0, false);
        waitFor(() -> shown(main.firstFragment).equals(Arrays.asList("Alpha:1", "beta:1", "gamma:1")));
        assertEquals(2, AppHelpers.getPreferences(main).getInt("sort_order_new", 0));
    }

    @Test
    public void albumsOpenTheirItemsAndMainAlbumOpensTheDeviceFolders() throws Exception {
        lock("1", "Trips", "a.jpg", true);
        GalleryMainActivity main = openMain();
        waitFor(() -> shown(main.firstFragment).size() == 1);
        // Tapping an album's cover opens its item screen, with the album name in the foldername
        // extra.
        main.firstFragment.binding.recyclerView.getChildAt(0).findViewById(R.id.tertiaryView).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageChildListHiddenActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("Trips", album.getStringExtra("foldername"));
        assertFalse(main.started);

        // Adding videos first creates a "Main album" row and then opens the device folders for
        // videos with that album as the target. The pager switches to the video tab.
        shadowOf(main).clickMenuItem(R.id.add_videos);
        waitFor(() -> rows("lockedfiles", "Main album") == 1 && shadowOf(main).peekNextStartedActivity() != null);
        Intent folders = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), folders.getComponent().getClassName());
        assertFalse(folders.getBooleanExtra("is_image_view", true));
        assertEquals("Main album", folders.getStringExtra("folder"));
        assertEquals(1, main.binding.viewPager.getCurrentItem());

        // Result 1234 from the opened screen finishes the main screen.
        shadowOf(main).receiveResult(folders, 1234, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingPromptCountsLaunchesAndIntruderAlertComesFirst() throws Exception {
        // "value" counts launches: at 2, opening the main screen raises it to 3 and marks the PIN
        // as created.
        AppHelpers.getPreferences(app).edit().putInt("value", 2).commit();
        openMain();
        waitFor(() -> AppHelpers.getPreferences(app).getInt("value", 0) == 3);
        assertTrue(AppHelpers.getPreferences(app).getBoolean("pin_already_created", false));

        AppHelpers.getPreferences(app).edit().putInt("value", 5).commit();
        // At 5 the launch shows the rating prompt. Pressing its positive button starts an
        // ACTION_VIEW intent and sets "status".
        GalleryMainActivity rated = openMain();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the click's queued work start the activity before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_VIEW, shadowOf(rated).getNextStartedActivity().getAction());
        assertTrue(AppHelpers.getPreferences(app).getBoolean("status", false));

        // With two new intruder pictures pending, the intruder alert is shown, its message
        // includes the count, and the count is reset to 0.
        AppHelpers.getPreferences(app).edit().putBoolean("status", false).putInt("new_intruder_count", 2).commit();
        openMain();
        waitFor(() -> AppHelpers.getPreferences(app).getInt("new_intruder_count", -1) == 0);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("2"));
        // The launch count is still 5 as it was set.
        assertEquals(5, AppHelpers.getPreferences(app).getInt("value", 0));
    }

    @Test
    public void theDatabaseIsBackedUpEncryptedWithItsKey() throws Exception {
        lock("1", "Trips", "a.jpg", true);
        openMain();
        // db.config holds the encrypted copy of the database and db1.config holds its key as a
        // serialized Base64 string.
        File backup = new File(root + "/.innogallerylocker/db.config");
        File key = new File(root + "/.innogallerylocker/db1.config");
        String[] stored = new String[1];
        // The key is written last; it is read once it is whole.
        waitFor(() -> {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(key))) {
                stored[0] = (String) in.readObject();
                return true;
            } catch (Exception notYet) {
                return false;
            }
        });
        // The bare "AES" name uses the provider's default mode and padding for both the check and
        // the decryption.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(stored[0], Base64.DEFAULT), "AES"));
        byte[] plain = cipher.doFinal(Files.readAllBytes(backup.toPath()));
        // A SQLite database file starts with the 15 bytes "SQLite format 3", so the decrypted data
        // is a database file and not some other export.
        assertArrayEquals("SQLite format 3".getBytes(), Arrays.copyOf(plain, 15));
        // The plain length equals that of the filelock database file on disk, so the backup is the
        // whole file.
        assertEquals(new File(app.getDatabasePath("filelock").getPath()).length(), plain.length);
    }
}
