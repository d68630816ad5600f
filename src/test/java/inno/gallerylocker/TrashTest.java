/*
 * Tests the trash screen as reached from the main screen. setUp locks a.jpg and b.jpg into the
 * album Trips, with files at .innogallerylocker/<id>, and inserts a document row directly into
 * trashtable with its file under Docs. trashFromStart deletes Trips through its long-press menu,
 * waits until trashtable holds three rows and opens TrashActivity from the trash menu item. The
 * tests then cover listing, select-all toggling, restoring, permanent deletion, and same-named
 * files from different albums. count, cell and confirm read state back or answer the latest
 * dialog.
 */
package inno.gallerylocker;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import kk.gallerylock.GalleryMainActivity;
import kk.imagelocker.TrashActivity;

import unnamed.FileLockerUtils;
import unnamed.GalleryItem;
import unnamed.StorageHelper;

import static inno.gallerylocker.MainScreens.openMain;
import static inno.gallerylocker.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trash (issue 9): items the album delete moves there, listed, restored, deleted for good. */
@RunWith(RobolectricTestRunner.class)
public class TrashTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String root;

    @Before
    public void setUp() throws Exception {
        MainScreens.reset();
        // Resolved after the reset. Every locked image lives at root/.innogallerylocker/<fileid>.
        root = StorageHelper.instance.getInternalPath(app);
        lock("1", "a.jpg");
        lock("2", "b.jpg");
        // A document in the trash as the document delete writes it (type "doc", file under
        // .innogallerylocker/Docs/<id>).
        ContentValues doc = new ContentValues();
        doc.put("fileid", "900");
        // Unlike images, the document has an empty filepath rather than an album name.
        doc.put("filepath", "");
        doc.put("filename", "notes.pdf");
        // The size is stored as text, and the restore test expects the same "12 B" in
        // documenttable.
        doc.put("filesize", "12 B");
        doc.put("type", "doc");
        FileLockerUtils.getDatabase(app).insert("trashtable", null, doc);
        write(new File(root + "/.innogallerylocker/Docs/900"));
    }

    private void lock(String id, String name) throws Exception {
        // GalleryItem takes the id, the file name and the album, the same order ShareInTest uses
        // for its album row with a null name.
        FileLockerUtils.insertLockedFile(app, new GalleryItem(id, name, "Trips"), true);
        write(new File(root + "/.innogallerylocker/" + id));
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Each file holds its own name as bytes, for example "1" for id 1.
        Files.write(file.toPath(), file.getName().getBytes());
    }

    private int count(String table) {
        // Returns the row count of a whole table; the try block closes the cursor.
        try (Cursor c = FileLockerUtils.getDatabase(app).rawQuery("select * from " + table, null)) {
            return c.getCount();
        }
    }

    /** From the start: the album Trips deleted on the main screen, then menu Trash. */
    private TrashActivity trashFromStart() throws Exception {
        GalleryMainActivity main = openMain();
        // Both locked images are in Trips, so the main list shows a single album cell.
        waitFor(() -> main.firstFragment.binding.recyclerView.getChildCount() == 1);
        main.firstFragment.binding.recyclerView.getChildAt(0).findViewById(R.id.tertiaryView).performLongClick();
        // The item at index 2 of the album's option list is the delete action, and the positive
        // button confirms it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three rows means the two images plus the document row from setUp.
        waitFor(() -> count("trashtable") == 3);
        shadowOf(main).clickMenuItem(R.id.trash);
        // Robolectric records the started intent without launching it, so the trash screen is
        // built from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        TrashActivity trash = Robolectric.buildActivity(TrashActivity.class, next).setup().get();
        waitFor(() -> trash.binding.recyclerView.getChildCount() == 3);
        return trash;
    }

    private static View cell(TrashActivity trash, String name) {
        // Returns the first item with that name. With duplicate names only the first is reached,
        // and an unknown name fails with an AssertionError.
        for (int i = 0; i < trash.itemList.size(); i++) {
            if (trash.itemList.get(i).name.equals(name)) {
                return trash.binding.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(name);
    }

    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsTrashedImagesAndDocumentsAndShowsEmptyTextWhenNone() throws Exception {
        TrashActivity trash = trashFromStart();
        assertEquals(View.GONE, trash.binding.emptyText.getVisibility());
        assertEquals(trash.getString(R.string.trash), trash.getSupportActionBar().getTitle());
        ImageView docIcon = cell(trash, "notes.pdf").findViewById(R.id.imageview1);
        // The document row's icon must come from the doc_pdf drawable.
        assertEquals(R.drawable.doc_pdf, shadowOf(docIcon.getDrawable()).getCreatedFromResId());

        FileLockerUtils.getDatabase(app).delete("trashtable", null, null);
        // After the table is emptied by hand, refreshList must show the empty text.
        trash.refreshList();
        waitFor(() -> trash.binding.emptyText.getVisibility() == View.VISIBLE);
    }

    @Test
    public void selectAllTogglesAndRestoreMovesRowsBack() throws Exception {
        TrashActivity trash = trashFromStart();
        // A single tap starts selection, with no long press needed.
        cell(trash, "a.jpg").performClick();
        waitFor(() -> cell(trash, "a.jpg").findViewById(R.id.multiselect_indicatorImg).getVisibility() == View.VISIBLE);
        assertEquals(1, trash.selectedItems.size());

        // Select all, then off again: every cell loses its mark, not only the first.
        shadowOf(trash).clickMenuItem(R.id.clh_selectall);
        // Select all is a toggle: the first click selects all three items, the second clears them.
        waitFor(() -> trash.selectedItems.size() == 3);
        shadowOf(trash).clickMenuItem(R.id.clh_selectall);
        waitFor(() -> trash.selectedItems.isEmpty());
        for (String name : new String[]{"a.jpg", "b.jpg", "notes.pdf"}) {
            assertEquals(View.GONE, cell(trash, name).findViewById(R.id.multiselect_indicatorImg).getVisibility());
        }

        shadowOf(trash).clickMenuItem(R.id.clh_selectall);
        waitFor(() -> trash.selectedItems.size() == 3);
        trash.findViewById(R.id.restore_but).performClick();
        confirm();
        waitFor(() -> trash.getString(R.string.successfully_restored).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count("trashtable"));
        // The two images return to lockedfiles, and the document goes to documenttable with its
        // id, name and size copied unchanged.
        assertEquals(2, count("lockedfiles"));
        try (Cursor c = FileLockerUtils.getDatabase(app).rawQuery("select fileid, filename, filesize from documenttable", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("900 notes.pdf 12 B", c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        }
        // Restoring leaves each image file where it was.
        assertTrue(new File(root + "/.innogallerylocker/1").exists());
        waitFor(() -> trash.binding.emptyText.getVisibility() == View.VISIBLE);
    }

    @Test
    public void deleteForGoodAfterConfirmingRemovesRowsAndFiles() throws Exception {
        TrashActivity trash = trashFromStart();
        trash.findViewById(R.id.delete_but).performClick();
        // With nothing selected, delete shows only a toast.
        assertEquals(trash.getString(R.string.there_are_no_image_file_selected), ShadowToast.getTextOfLatestToast());

        cell(trash, "a.jpg").performClick();
        cell(trash, "notes.pdf").performClick();
        waitFor(() -> trash.selectedItems.size() == 2);
        trash.findViewById(R.id.delete_but).performClick();
        confirm();
        waitFor(() -> trash.selectedItems.isEmpty() && trash.getString(R.string.successfully_deleted).equals(ShadowToast.getTextOfLatestToast()));
        // Only b.jpg remains in trashtable. lockedfiles stays empty because deleting the album
        // moved its rows out.
        assertEquals(1, count("trashtable"));
        assertEquals(0, count("lockedfiles"));
        assertFalse(new File(root + "/.innogallerylocker/1").exists());
        // Deletion removes the document's file under Docs as well as image 1, and leaves b.jpg's
        // file in place.
        assertFalse(new File(root + "/.innogallerylocker/Docs/900").exists());
        assertTrue(new File(root + "/.innogallerylocker/2").exists());
        waitFor(() -> trash.binding.recyclerView.getChildCount() == 1);
    }

    @Test
    public void sameNamedFilesOfTwoAlbumsAreSelectedAndDeletedApart() throws Exception {
        TrashActivity trash = trashFromStart();
        ContentValues row = new ContentValues();
        // A second a.jpg, id 3, in another album, with its own file.
        row.put("fileid", "3");
        row.put("filepath", "Home");
        row.put("filename", "a.jpg");
        row.put("type", "image");
        FileLockerUtils.getDatabase(app).insert("trashtable", null, row);
        write(new File(root + "/.innogallerylocker/3"));
        trash.refreshList();
        waitFor(() -> trash.binding.recyclerView.getChildCount() == 4);
        // cell returns the first a.jpg, and exactly one indicator must turn on, so selection is
        // tracked per item rather than per name.
        cell(trash, "a.jpg").performClick();
        waitFor(() -> trash.selectedItems.size() == 1);
        int marked = 0;
        // All four rows are laid out at this point, so every child has an indicator to check.
        for (int i = 0; i < 4; i++) {
            if (trash.binding.recyclerView.getChildAt(i).findViewById(R.id.multiselect_indicatorImg).getVisibility() == View.VISIBLE) marked++;
        }
        assertEquals(1, marked);

        shadowOf(trash).clickMenuItem(R.id.clh_selectall);
        waitFor(() -> trash.selectedItems.size() == 4);
        trash.findViewById(R.id.delete_but).performClick();
        confirm();
        waitFor(() -> trash.selectedItems.isEmpty() && trash.getString(R.string.successfully_deleted).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count("trashtable"));
        // Both same-named files must be gone, so deletion worked by id and not by name.
        assertFalse(new File(root + "/.innogallerylocker/1").exists() || new File(root + "/.innogallerylocker/3").exists());
    }
}
