/*
 * Applies the theme and opens its database manager on create, and clears the ad session flag on
 * every resume. On pause it finishes with result 1234, except when the flag is still false, as on
 * the first pause.
 */
package kk.video.imagelocker;

import android.content.Intent;
import android.os.Bundle;

import kk.commonutils.DatabaseManager;
import kk.commonutils.ThemeUtils;
import kk.gallerylock.LockerBaseActivity;

/**
 * The parts of the old TrashVideoChildListActivity that the current pieces replace: its own lock
 * flag and lock-on-leave (BaseActivity.started and onPause), theme (BaseActivity), database
 * manager (FileLockerUtils) and ads session flag (no counterpart).
 */
public class TrashVideoChildListActivity extends LockerBaseActivity {
	/**
	 * Starts false, so the first pause after creation keeps the screen open.
	 */
	private boolean returnToCaller;
	private DatabaseManager database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeUtils.applyTheme(TrashVideoChildListActivity.this, prefs);
		database = new DatabaseManager(this);
	}

	@Override
	protected void onPause() {
		// The result code 1234 closes the caller as well. Any step that leaves for another screen
		// on purpose, like the SD card picker, clears the flag first so that this pause doesn't
		// finish the activity.
		if (returnToCaller) {
			Intent returnIntent = new Intent();
			setResult(1234, returnIntent);
			finish();
		}
		// Set after the check, so the flag only affects the next pause.
		returnToCaller = true;
	}

	@Override
	protected void onResume() {
		kk.commonutils.AdHelper.setSessionFlag(prefs, false);
	}
}
