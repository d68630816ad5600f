/*
 * Robolectric tests of locked documents. lockTwo opens the documents screen from the main menu and
 * goes through add, the folder list, the file picker and its lock dialog. It hands the picker's
 * result to the folder list's callback and restarts the documents screen so it lists both files.
 * The tests then check the hidden Docs folder and documenttable, opening a document through a
 * copy, and sharing, deleting to trashtable and unlocking a selection. All files live under the
 * internal root, which is also set as external storage.
 */
package inno.gallerylocker;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import kk.document.DocChildListActivity;
import kk.document.DocChildListHiddenActivity;
import kk.document.DocsListActivity;
import kk.gallerylock.GalleryMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.file.Files;

import unnamed.FileLockerUtils;
import unnamed.StorageHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Documents (issue 10): lock the device's documents, the locked list, open, unlock, delete, share. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    private File root;

    @Before
    public void setUp() throws Exception {
        MainScreens.reset();
        root = new File(StorageHelper.instance.getInternalPath(RuntimeEnvironment.getApplication()));
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    private File put(String path, String text) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        // Parent folders are created first, so nested paths such as Reports/a.pdf can be written.
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /** The locked documents screen as the main screen's menu opens it. */
    private DocChildListHiddenActivity openDocuments() throws Exception {
        GalleryMainActivity main = MainScreens.openMain();
        shadowOf(main).clickMenuItem(R.id.documents);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DocChildListHiddenActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DocChildListHiddenActivity.class, next).setup().get();
    }

    private int count(DocChildListHiddenActivity docs) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) docs.findViewById(R.id.recyclerView)).getAdapter();
        // -1 means no adapter is set yet, so a wait for 0 cannot pass before the list has loaded.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Locks two of the device's documents through add: folder, pick, lock. */
    private DocChildListHiddenActivity lockTwo(File a, File b) throws Exception {
        DocChildListHiddenActivity docs = openDocuments();
        // The screen must start empty: the empty view shows and the title is the documents string.
        MainScreens.waitFor(() -> count(docs) == 0);
        assertEquals(docs.getString(R.string.documents), docs.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, docs.findViewById(R.id.emptyView).getVisibility());
        shadowOf(docs).clickMenuItem(R.id.clh_add);
        Intent add = shadowOf(docs).getNextStartedActivity();
        DocsListActivity list = Robolectric.buildActivity(DocsListActivity.class, add).setup().get();
        ListView folders = list.findViewById(R.id.imageGrid);
        // Only the Reports folder is expected as a folder entry.
        MainScreens.waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 1);
        shadowOf(folders).performItemClick(0);
        Intent pick = shadowOf(list).getNextStartedActivity();
        DocChildListActivity child = Robolectric.buildActivity(DocChildListActivity.class, pick).setup().get();
        ListView files = child.findViewById(R.id.imageList);
        // populateItems creates the list's child views, so items can be clicked without a layout
        // pass.
        shadowOf(files).populateItems();
        shadowOf(files).performItemClick(0);
        shadowOf(files).performItemClick(1);
        child.findViewById(R.id.lockBut).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreens.waitFor(child::isFinishing);
        // The picker's result code 1111 and its data are passed straight to the list's result
        // callback; the list then finishes and shows the toast.
        list.resultCallback.invokeSuspend(new ActivityResult(1111, shadowOf(child).getResultIntent()));
        MainScreens.waitFor(list::isFinishing);
        assertEquals("Successfully locked", ShadowToast.getTextOfLatestToast());
        // onStart runs again so the documents screen reloads and shows the two locked files.
        docs.onStart();
        MainScreens.waitFor(() -> count(docs) == 2);
        return docs;
    }

    @Test
    public void locksDocumentsOfTheDeviceIntoTheLocker() throws Exception {
        File a = put("Reports/a.pdf", "pdf"), b = put("Reports/b.txt", "text");
        lockTwo(a, b);
        assertFalse(a.exists());
        assertFalse(b.exists());
        // Both files sit in the hidden Docs folder, and documenttable has one row for each of
        // them.
        File[] locked = new File(root, ".innogallerylocker/Docs").listFiles();
        assertEquals(2, locked.length);
        assertEquals(2, FileLockerUtils.getDatabase(RuntimeEnvironment.getApplication())
                .rawQuery("select * from documenttable", null).getCount());
    }

    /** Tap on a locked document: a copy through the FileProvider to a viewer; none -> toast. */
    @Test
    public void opensALockedDocumentOrSaysNoAppCan() throws Exception {
        DocChildListHiddenActivity docs = lockTwo(put("Reports/a.pdf", "pdf"), put("Reports/b.txt", "text"));
        RecyclerView list = docs.findViewById(R.id.recyclerView);
        // Measure and layout give the RecyclerView children that can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        MainScreens.waitFor(() -> shadowOf(docs).peekNextStartedActivity() != null);
        Intent view = shadowOf(docs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The uri's authority is the package name, the FileProvider's authority here.
        assertEquals(docs.getPackageName(), view.getData().getAuthority());
        // With checkActivities on, a start with no matching activity throws, so the second tap
        // takes the no-handler path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).performClick();
        MainScreens.waitFor(() -> docs.getString(R.string.no_handler_for_this_type_of_file).equals(ShadowToast.getTextOfLatestToast()));
        // The temp copy keeps the document's name and its content.
        File copy = new File(root, ".innogallerylocker/temp/a.pdf");
        assertEquals("pdf", new String(Files.readAllBytes(copy.toPath())));
    }

    /** Select all, then share (copies and FileProvider uris), delete one to the trash, unlock the other. */
    @Test
    public void sharesDeletesAndUnlocksTheSelection() throws Exception {
        DocChildListHiddenActivity docs = lockTwo(put("Reports/a.pdf", "pdf"), put("Reports/b.txt", "text"));
        RecyclerView list = docs.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, docs.findViewById(R.id.selectionBar).getVisibility());
        // Select all comes from the action mode's menu.
        docs.actionMode.getMenu().performIdentifierAction(R.id.clh_selectall, 0);
        MainScreens.waitFor(() -> docs.selectedItems.size() == 2);
        docs.findViewById(R.id.shareBut).performClick();
        MainScreens.waitFor(() -> shadowOf(docs).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(docs).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue(new File(root, ".innogallerylocker/share/b.txt").exists());

        // a document selected and tapped again: the bar stays, and unlock and delete do nothing
        docs.actionMode.finish();
        list.getChildAt(0).performLongClick();
        list.getChildAt(0).performClick();
        // The second tap deselects the document, leaving an empty selection while the bar stays
        // visible.
        assertTrue(docs.selectedItems.isEmpty());
        assertEquals(View.VISIBLE, docs.findViewById(R.id.selectionBar).getVisibility());
        Object before = ShadowDialog.getLatestDialog();
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions from the two clicks are caught here instead of ending the test, and the old
        // handler is put back after the looper has run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        docs.findViewById(R.id.unlockimages_but).performClick();
        docs.findViewById(R.id.delete_but).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals(null, crash[0]);
        // The same latest dialog means neither button opened a confirmation.
        assertTrue(before == ShadowDialog.getLatestDialog());

        docs.actionMode.finish();
        assertTrue(docs.selectedItems.isEmpty());
        list.getChildAt(0).performLongClick();
        // The only selected item's name is kept so its trash row can be found.
        String deleted = docs.selectedItems.values().iterator().next().name;
        docs.findViewById(R.id.delete_but).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreens.waitFor(() -> count(docs) == 1);
        assertEquals(1, FileLockerUtils.getDatabase(docs).rawQuery("select * from trashtable where filename = ?", new String[]{deleted}).getCount());

        // Layout is redone after the removal, so child 0 is the remaining document.
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performLongClick();
        String unlocked = docs.selectedItems.values().iterator().next().name;
        docs.findViewById(R.id.unlockimages_but).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreens.waitFor(() -> count(docs) == 0);
        assertTrue(new File(root, "GalleryLocker_UnLocked_Pic/Docs/" + unlocked).exists());
        // The unlocked document is copied out under its name and leaves Docs, while one hidden
        // file is still there.
        assertEquals(1, new File(root, ".innogallerylocker/Docs").list().length);
    }
}
