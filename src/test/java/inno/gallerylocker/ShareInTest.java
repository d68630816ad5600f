/*
 * Robolectric tests that start LockFromGalleryActivity the way a sharing app would, with SEND or
 * SEND_MULTIPLE intents that carry file uris or content uris, and then check the confirm dialog,
 * the toast, the lockedfiles rows and the fate of the shared files. Two test content providers
 * answer the "media" and "com.other.gallery" authorities. The first resolves ids through the
 * static paths map that file() fills and media() searches. setUp clears static storage and
 * database state and registers both providers. share() opens the screen and waits for its dialog,
 * lock() confirms and waits for the screen to finish, and rows() reads the table back.
 */
package inno.gallerylocker;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kk.imagelocker.LockFromGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppHelpers;
import unnamed.FileLockerUtils;
import unnamed.GalleryItem;
import unnamed.StorageHelper;

import static inno.gallerylocker.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Images and videos shared from another app (issue 11), started as the sharing app would. */
@RunWith(RobolectricTestRunner.class)
public class ShareInTest {

    /** The device's media store: _data of its rows; deleting a row deletes its file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Maps a row id, which is the last segment of a media uri, to an absolute file path. It is
         * static so the test methods and the provider instance Robolectric creates see the same
         * entries, and setUp clears it.
         */
        static final Map<String, String> paths = new HashMap<>();

        @Override public boolean onCreate() { return true; }

        /**
         * Ignores projection, selection and sort order and always returns exactly one row. If the
         * id was never indexed, _data in that row is null.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), paths.get(uri.getLastPathSegment())});
            return cursor;
        }

        /**
         * The file is deleted only if args[0] was found and removed as a value in paths, because
         * && stops early. The method returns 1 only when both steps succeed. It needs a non-empty
         * args array.
         */
        @Override public int delete(Uri uri, String selection, String[] args) {
            return paths.values().remove(args[0]) && new File(args[0]).delete() ? 1 : 0;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Another app's provider that gives no file path. */
    public static class NoPathProvider extends MediaStoreProvider {
        /**
         * Returns one row with only a _display_name column whatever the uri, so a reader that asks
         * for _data finds no such column.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"a.jpg"});
            return cursor;
        }
    }

    private File root;

    @Before
    public void setUp() {
        // These fields are static and outlive a single test in the same process, so they are reset
        // before the storage path is resolved again.
        StorageHelper.internalPath = "";
        StorageHelper.sdcardPath = "";
        StorageHelper.storageRoots.clear();
        AppHelpers.preferences = null;
        if (FileLockerUtils.database != null) {
            FileLockerUtils.database.close();
        }
        // As on a device, the app's external files live on the primary external storage.
        root = new File(StorageHelper.instance.getInternalPath(RuntimeEnvironment.getApplication()));
        // External storage and the app's internal path share one root, so DCIM sources and the
        // .innogallerylocker copies sit under the same directory.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        MediaStoreProvider.paths.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(NoPathProvider.class, "com.other.gallery");
    }

    /** A file in DCIM, indexed by the media store as on a device. */
    private File file(String name) throws Exception {
        // Each file's content is its own name, so a locked copy can later be recognised by reading
        // its bytes.
        File f = new File(root, "DCIM/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        // Ids are numbered from the map size: b.png, c.JPEG and v.MP4 indexed in that order get
        // "1", "2" and "3".
        MediaStoreProvider.paths.put(String.valueOf(MediaStoreProvider.paths.size() + 1), f.getAbsolutePath());
        return f;
    }

    /** The media store's content uri of the file, as the device's gallery shares it. */
    private Uri media(File f) {
        // A linear search for the id whose path equals the file's. It returns null for a file that
        // file() never indexed.
        for (Map.Entry<String, String> row : MediaStoreProvider.paths.entrySet()) {
            if (row.getValue().equals(f.getAbsolutePath())) {
                // Every file gets an "images" uri, videos included; the provider reads only the
                // last segment.
                return Uri.parse("content://media/external/images/media/" + row.getKey());
            }
        }
        return null;
    }

    /** Opens the screen as the sharing app would and waits for its dialog. */
    private LockFromGalleryActivity share(String action, Object streams) throws Exception {
        Intent intent = new Intent(action).setType("*/*");
        // A single Uri becomes the extra for ACTION_SEND. Anything else is cast to ArrayList, so
        // another type throws ClassCastException.
        if (streams instanceof Uri) {
            intent.putExtra(Intent.EXTRA_STREAM, (Uri) streams);
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<Uri>) streams);
        }
        // The dialog shown before the launch is remembered so the wait below ignores a dialog left
        // over from an earlier share in the same test.
        Dialog before = ShadowDialog.getLatestDialog();
        LockFromGalleryActivity activity = Robolectric.buildActivity(LockFromGalleryActivity.class, intent).setup().get();
        // Both conditions are needed: the dialog must be new, and it must be an AlertDialog, so
        // any other kind of dialog does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return activity;
    }

    private static AlertDialog dialog() {
        // Throws ClassCastException if the latest dialog is not an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the latest dialog; the dialog hands the tap on through the main looper. */
    private static void tap(int button) {
        dialog().getButton(button).performClick();
        // Without idling, the button's listener has not yet run when the caller checks isFinishing
        // or the toast.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Dialog dialog, int id) {
        // Fails with NullPointerException if the dialog has no view with that id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps Lock and waits for the screen to close. */
    private static void lock(LockFromGalleryActivity activity) throws Exception {
        // Confirms that the lock question is still on screen before tapping it.
        assertTrue(dialog().isShowing());
        tap(DialogInterface.BUTTON_POSITIVE);
        waitFor(activity::isFinishing);
        // The success toast must already be shown by the time the screen is finishing.
        assertEquals("Successfully locked", ShadowToast.getTextOfLatestToast());
    }

    /** Rows of lockedfiles as "filepath|filename|type"; the files their ids name go to locked. */
    private ArrayList<String> rows(ArrayList<File> locked) {
        ArrayList<String> rows = new ArrayList<>();
        // Ordering by rowid returns rows in insertion order, which is the order the expected lists
        // are written in.
        Cursor c = FileLockerUtils.getDatabase(RuntimeEnvironment.getApplication())
                .rawQuery("select fileid, filepath, filename, type from lockedfiles order by rowid", null);
        while (c.moveToNext()) {
            rows.add(c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
            // Album rows have a null filename, for example "From gallery|null|image", and add
            // nothing to locked. So locked holds only file copies, in row order.
            if (c.getString(2) != null) {
                locked.add(new File(root, ".innogallerylocker/" + c.getString(0)));
            }
        }
        c.close();
        return rows;
    }

    @Test
    public void sharingOneImageLocksItAfterConfirming() throws Exception {
        File image = file("a.jpg");
        // Shares a plain file uri, which carries its path directly.
        LockFromGalleryActivity activity = share(Intent.ACTION_SEND, Uri.fromFile(image));
        assertEquals("You have selected 1 file(s). Do you want to lock them?", text(dialog(), android.R.id.message));
        lock(activity);
        // The loading dialog must still show the last progress text, one of one.
        assertEquals("Locking 1 of 1", text(ShadowDialog.getLatestDialog(), R.id.loading_message));

        ArrayList<File> locked = new ArrayList<>();
        // One album row, then the file's row. The copy that fileid names must hold the bytes
        // file() wrote, and the source must be gone.
        assertEquals(Arrays.asList("From gallery|null|image", "From gallery|a.jpg|image"), rows(locked));
        assertFalse(image.exists());
        assertEquals("a.jpg", new String(Files.readAllBytes(locked.get(0).toPath())));
    }

    @Test
    public void sharingImagesWithVideosLocksEachIntoItsAlbum() throws Exception {
        // An image album row from an earlier share stays the only one.
        FileLockerUtils.insertLockedFile(RuntimeEnvironment.getApplication(), new GalleryItem("1", null, "From gallery"), true);
        // b and c are shared by media uri and v by file uri, so one share mixes both kinds of
        // stream.
        File b = file("b.png"), c = file("c.JPEG"), v = file("v.MP4");
        LockFromGalleryActivity activity = share(Intent.ACTION_SEND_MULTIPLE,
                new ArrayList<>(Arrays.asList(media(b), media(c), Uri.fromFile(v))));
        assertEquals("You have selected 3 file(s). Do you want to lock them?", text(dialog(), android.R.id.message));
        lock(activity);
        assertEquals("Locking 3 of 3", text(ShadowDialog.getLatestDialog(), R.id.loading_message));

        ArrayList<File> locked = new ArrayList<>();
        // The image album row inserted above is not repeated. The video gets its own new album row
        // before v.MP4.
        assertEquals(Arrays.asList("From gallery|null|image", "From gallery|b.png|image", "From gallery|c.JPEG|image",
                "From gallery|null|video", "From gallery|v.MP4|video"), rows(locked));
        assertFalse(b.exists() || c.exists() || v.exists());
        // locked skips the two album rows, so index 2 is the copy of v.MP4.
        assertEquals("v.MP4", new String(Files.readAllBytes(locked.get(2).toPath())));
    }

    @Test
    public void nothingUsableIsExplainedAndCancelLocksNothing() throws Exception {
        // A .txt file is neither image nor video. The positive button only closes the screen.
        LockFromGalleryActivity activity = share(Intent.ACTION_SEND, Uri.fromFile(file("notes.txt")));
        assertEquals("There are no image or video files selected.", text(dialog(), android.R.id.message));
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // NoPathProvider returns no _data column, so the file behind the uri has no path and the
        // gallery is reported as unsupported.
        activity = share(Intent.ACTION_SEND, Uri.parse("content://com.other.gallery/images/4"));
        assertEquals("This gallery is not supported for this. Please share from another gallery.", text(dialog(), android.R.id.message));

        File image = file("d.jpg");
        activity = share(Intent.ACTION_SEND, Uri.fromFile(image));
        // Cancel must close the screen, leave the source file where it is and write no rows.
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertTrue(image.exists());
        assertEquals(0, rows(new ArrayList<>()).size());

        // a multiple share without its streams can't be read: only the error is shown
        int shown = ShadowDialog.getShownDialogs().size();
        // There is no stream extra at all, so share() is not used. The count of shown dialogs must
        // grow by exactly one, which rules out a confirm dialog appearing beside the error.
        Robolectric.buildActivity(LockFromGalleryActivity.class, new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")).setup();
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("This gallery is not supported for this. Please share from another gallery.", text(dialog(), android.R.id.message));
    }
}
