/*
 * Tests the settings screens reached from the main screen's menu: the settings rows, themes and
 * dark mode, launcher icon aliases, help, recovery of old locked files, and a cropped picture as
 * the login background. Each test resets the statics and logs in through the real splash and PIN
 * flow before settings opens. RecyclerViews are measured and laid out by hand at fixed sizes so
 * their rows exist for findViewHolderForAdapterPosition. AppCompat's statics are edited by
 * reflection so that a night-mode change reaches only the screen under test.
 */
package inno.gallerylocker;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import kk.gallerylock.AppIconChangeActivity;
import kk.gallerylock.GalleryMainActivity;
import kk.gallerylock.HelpActivity;
import kk.gallerylock.RecoverOldFilesActivity;
import kk.imagelocker.ImageCropActivity;
import kk.lock.LoginActivity;
import kk.lock.PatternChangesActivity;
import kk.settings.SettingActivity;
import kk.settings.ThemeSettingsActivity;

import unnamed.AppHelpers;
import unnamed.FileLockerUtils;
import unnamed.StorageHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() {
        MainScreens.reset();
    }

    /** From the start: the main screen's menu Settings opens the settings. */
    private static SettingActivity openSettings() throws Exception {
        GalleryMainActivity main = MainScreens.openMain();
        // clickMenuItem delivers the settings menu item to the main screen as a tap would.
        shadowOf(main).clickMenuItem(R.id.settings);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    /** AppCompat keeps the delegates of earlier tests' screens in a static set and would recreate them too. */
    @SuppressWarnings("unchecked")
    private static void onlyDelegateOf(androidx.appcompat.app.AppCompatActivity activity) throws Exception {
        java.lang.reflect.Field field = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        field.setAccessible(true);
        AppCompatDelegate own = activity.getDelegate();
        ((java.util.Collection<java.lang.ref.WeakReference<AppCompatDelegate>>) field.get(null)).removeIf(ref -> ref.get() != own);
    }

    private static void setNightModeField(int mode) throws Exception {
        java.lang.reflect.Field field = AppCompatDelegate.class.getDeclaredField("sDefaultNightMode");
        field.setAccessible(true);
        // Writes the static directly, so no delegate is told of the change and nothing is
        // recreated.
        field.setInt(null, mode);
    }

    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void settingsRowsOpenTheirScreensAndChoicesAreSaved() throws Exception {
        SettingActivity settings = openSettings();
        // Only the intent is checked here: change_pattern starts PatternChangesActivity with
        // from=change.
        settings.findViewById(R.id.change_pattern).performClick();
        Intent pattern = shadowOf(settings).getNextStartedActivity();
        assertEquals(PatternChangesActivity.class.getName(), pattern.getComponent().getClassName());
        assertEquals("change", pattern.getStringExtra("from"));

        settings.findViewById(R.id.intruder_count).performClick();
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picking list item 2 stores intruder_noof_times = 2.
        shadowOf(choice.getListView()).performItemClick(2);
        assertEquals(2, AppHelpers.getPreferences(settings).getInt("intruder_noof_times", 0));

        settings.findViewById(R.id.how_it_works).performClick();
        android.app.Dialog howItWorks = ShadowDialog.getLatestDialog();
        assertTrue(howItWorks.isShowing());
        // got_it closes the how-it-works dialog.
        howItWorks.findViewById(R.id.got_it_button).performClick();
        assertFalse(howItWorks.isShowing());
    }

    @Test
    public void themesSwitchDarkModeAndSetTheLoginBackground() throws Exception {
        ThemeSettingsActivity themes = open(openSettings(), R.id.themes, ThemeSettingsActivity.class);
        RecyclerView list = themes.findViewById(R.id.recycler_view);
        // measure(0, 0) passes UNSPECIFIED both ways; the fixed 1080×4000 layout then gives the
        // adapter room to bind the rows used below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        ShadowLooper.idleMainLooper();
        // Trimmed before the switch is toggled, so the night-mode change recreates only this
        // screen.
        onlyDelegateOf(themes);
        ((android.widget.CompoundButton) list.findViewById(R.id.night_mode_switch)).setChecked(true);
        assertTrue(AppHelpers.getPreferences(themes).getBoolean("app_theme_dark", false));
        // The switch both saves app_theme_dark and sets the app-wide default night mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        ShadowLooper.idleMainLooper();
        // Light mode is applied first, then the static is put back to UNSPECIFIED without another
        // recreate, so the later steps and tests do not start in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setNightModeField(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);

        // A second visit through a new login, with the theme list rebuilt from scratch.
        themes = open(openSettings(), R.id.themes, ThemeSettingsActivity.class);
        list = themes.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        ShadowLooper.idleMainLooper();
        // The overlay of row 2 stores R.drawable.lock_bg2 as the lock screen resource.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.theme_top_overlay).performClick();
        assertEquals(R.drawable.lock_bg2, AppHelpers.getPreferences(themes).getInt("lock_screen_theme_resource_id", -1));
        list.findViewById(R.id.theme3_but).performClick();
        // current_theme reads 1 when absent, so 3 proves theme3_but saved it.
        assertEquals(3, AppHelpers.getPreferences(themes).getInt("current_theme", 1));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void appIconOptionEnablesItsLauncherAlias() throws Exception {
        AppIconChangeActivity icons = open(openSettings(), R.id.app_icon, AppIconChangeActivity.class);
        RecyclerView list = icons.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        PackageManager pm = icons.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(icons.getPackageName());
        // Option 2 and then option 0, so the alias is seen to move away from the default entry and
        // back.
        for (int option : new int[]{2, 0}) {
            list.findViewHolderForAdapterPosition(option).itemView.performClick();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
            ShadowLooper.idleMainLooper();
            // exactly one launcher entry, the chosen one; the program's start still opens the start screen
            java.util.List<android.content.pm.ResolveInfo> entries = pm.queryIntentActivities(launcher, 0);
            // Exactly one launcher alias is enabled at a time, and it is the chosen one.
            assertEquals(1, entries.size());
            assertEquals(option == 2 ? "kk.gallerylock.SplashScreenNotes" : "kk.gallerylock.SplashScreenDefault", entries.get(0).activityInfo.name);
            // Every alias targets SplashScreen, so the launch flow is the same whichever icon is
            // shown.
            assertEquals(kk.gallerylock.SplashScreen.class.getName(), entries.get(0).activityInfo.targetActivity);
            assertTrue(icons.iconItems.get(option).selected);
        }
    }

    @Test
    public void helpItemsExpandAndCollapse() throws Exception {
        HelpActivity help = open(openSettings(), R.id.help, HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Help rows start collapsed.
        assertEquals(View.GONE, row.findViewById(R.id.bottom_layout).getVisibility());
        row.findViewById(R.id.top_layout).performClick();
        ShadowLooper.idleMainLooper();
        // Laid out again and the holder fetched again, since the clicked row may have been
        // rebound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recoverOldFilesListsStrayLockedFilesAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = openSettings();
        // Files are written straight into the .innogallerylocker folder, with no database rows, as
        // leftovers of an earlier install.
        File locker = new File(StorageHelper.instance.getInternalPath(app), ".innogallerylocker");
        locker.mkdirs();
        // Three bytes that do not decode as a picture.
        Files.write(new File(locker, "stray1").toPath(), new byte[]{1, 2, 3});
        try (FileOutputStream out = new FileOutputStream(new File(locker, "shot1"))) {
            // A 4×4 PNG that decodes as a picture.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // db1.config is the name of the database backup file, which the next test waits for; it
        // must not be recovered as a locked file.
        Files.write(new File(locker, "db1.config").toPath(), new byte[]{1});
        RecoverOldFilesActivity recover = open(settings, R.id.recover_old_files, RecoverOldFilesActivity.class);
        // The done button text marks the end of the recovery, and the title must then report
        // recoveredCount.
        MainScreens.waitFor(() -> ((TextView) recover.findViewById(R.id.button_action)).getText().toString().equals(recover.getString(R.string.done)));
        MainScreens.waitFor(() -> ((TextView) recover.findViewById(R.id.title_view)).getText().toString()
                .equals(recover.getString(R.string.you_have_successfully_recovered_file_s, String.valueOf(recover.recoveredCount))));
        assertTrue(FileLockerUtils.listLockedFiles(app).contains("stray1"));
        assertFalse(FileLockerUtils.listLockedFiles(app).contains("db1.config"));
        // a file that decodes as a picture comes back as an image, any other as a video
        try (android.database.Cursor c = FileLockerUtils.getDatabase(app).rawQuery("select distinct fileid, type from lockedfiles order by fileid", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("shot1 image", c.getString(0) + " " + c.getString(1));
            assertTrue(c.moveToNext());
            assertEquals("stray1 video", c.getString(0) + " " + c.getString(1));
        }
    }

    @Test
    public void recoverRestoresTheRowsOfTheDatabaseBackup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        row.put("fileid", "backed1");
        row.put("filepath", "Trip");
        row.put("filename", "a.jpg");
        row.put("type", "image");
        // The row exists before settings opens; the wait below ensures db1.config has been written
        // with it before the table is emptied.
        FileLockerUtils.insertLockedValues(app, row);
        SettingActivity settings = openSettings();
        File locker = new File(StorageHelper.instance.getInternalPath(app), ".innogallerylocker");
        MainScreens.waitFor(() -> new File(locker, "db1.config").exists());
        // With the table empty, only the backup can bring backed1 back.
        FileLockerUtils.getDatabase(app).delete("lockedfiles", null, null);
        open(settings, R.id.recover_old_files, RecoverOldFilesActivity.class);
        MainScreens.waitFor(() -> FileLockerUtils.listLockedFiles(app).contains("backed1"));
    }

    @Test
    public void ownPictureIsCroppedAndShownOnTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeSettingsActivity themes = open(openSettings(), R.id.themes, ThemeSettingsActivity.class);
        RecyclerView list = themes.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        ShadowLooper.idleMainLooper();
        // The last row's background slot opens the system picker for an own picture.
        list.findViewHolderForAdapterPosition(themes.themeItems.size() - 1).itemView.findViewById(R.id.imageview_background1).performClick();
        Intent picker = shadowOf(themes).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri of a 20×30 PNG comes back as the picked picture.
        shadowOf(themes).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop screen is started only after the picked picture has been handled off the main
        // thread.
        MainScreens.waitFor(() -> shadowOf(themes).peekNextStartedActivity() != null);
        Intent cropIntent = shadowOf(themes).getNextStartedActivity();
        String path = cropIntent.getStringExtra("outputPath");
        // The crop output goes into the theme folder under .innogallerylocker.
        assertEquals(new File(StorageHelper.instance.getInternalPath(app), ".innogallerylocker/theme"), new File(path).getParentFile());
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent).setup().get();
        // The progress bar hides once the picture has loaded into the crop view.
        MainScreens.waitFor(() -> crop.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        ((CropImageView) crop.findViewById(R.id.cropImageView)).setCropRect(new Rect(0, 0, 10, 10));
        crop.findViewById(R.id.cropDone).performClick();
        MainScreens.waitFor(crop::isFinishing);
        // The crop result is handed back to the themes screen, which records the new background.
        shadowOf(themes).receiveResult(cropIntent, Activity.RESULT_OK, null);
        assertEquals(10, BitmapFactory.decodeFile(path).getHeight());

        // A login screen built with no intent shows theme_image once it has loaded the saved path.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainScreens.waitFor(() -> login.findViewById(R.id.theme_image).getVisibility() == View.VISIBLE);
        assertEquals(path, AppHelpers.getPreferences(app).getString("lock_screen_theme_path", ""));

        // Laid out again, since the list gained a row for the new picture.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // The new picture's row is second to last; its delete button asks for confirmation first.
        list.findViewHolderForAdapterPosition(themes.themeItems.size() - 2).itemView.findViewById(R.id.theme_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(path).exists());
        // Deleting removes the file and sets lock_screen_theme_type to -1.
        assertEquals(-1, AppHelpers.getPreferences(app).getInt("lock_screen_theme_type", 0));
    }
}
