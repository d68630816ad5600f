/*
 * Wires the settings screen. Every row listed in ROWS gets a SettingClickListener that carries the
 * row's index. The storage switch shows whether all-files access is held. Tapping the switch opens
 * the system access page for this package through launchForResult, with a ContinuationHandler that
 * holds the switch and this activity.
 */
package kk.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;


import com.google.android.material.materialswitch.MaterialSwitch;

import inno.gallerylocker.R;

import unnamed.BaseActivity;
import unnamed.ContinuationHandler;
import unnamed.SettingClickListener;
import unnamed.StorageUtils;

/** The settings: each row opens its screen or choice; the switch shows the storage access. */
public class SettingActivity extends BaseActivity {
    public static int mode;
    public static int requestCode;
    public CharSequence[] intruderOptions = {"1", "2", "3", "4", "5"};
    public CharSequence[] slideshowOptions = {"2 Sec", "3 Sec", "4 Sec", "5 Sec", "6 Sec", "7 Sec", "8 Sec"};

    /** The rows in the order of SettingClickListener's index (the last one is the recovery e-mail). */
    static final int[] ROWS = {R.id.change_pin, R.id.change_pattern, R.id.slideshow_interval, R.id.app_icon,
            R.id.help, R.id.themes, R.id.intruder_count, R.id.intruder_images, R.id.how_it_works,
            R.id.recover_old_files, R.id.recovery_email};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        updateWinInsets(findViewById(R.id.root));
        setSupportActionBar(findViewById(R.id.tool_bar));
        configureActionBar(getSupportActionBar());
        getSupportActionBar().setTitle(R.string.settings);
        // Inserting a row in the middle of ROWS would shift every later index and make those rows
        // act as their neighbours.
        for (int i = 0; i < ROWS.length; i++) {
            findViewById(ROWS[i]).setOnClickListener(new SettingClickListener(this, i));
        }
        MaterialSwitch storage = findViewById(R.id.storage_switch);
        // Read once, when the screen is created.
        storage.setChecked(StorageUtils.hasStorageAccess(this));
        // MaterialSwitch toggles its own checked state on a click before this listener runs. The
        // switch is then handed to ContinuationHandler together with the launch.
        storage.setOnClickListener(v -> {
            // Cleared just before the system page opens, the same step ActivityDialog takes before
            // it opens help.
            started = false;
            // The package: URI makes the system open the access page for this app, not the list of
            // all apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + getPackageName()));
            launchForResult(intent, new ContinuationHandler(storage, 11, this));
        });
    }

}
