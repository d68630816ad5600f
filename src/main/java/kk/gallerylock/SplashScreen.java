/*
 * Startup screen that converts the stored lock-type setting once, then routes the launch. If login
 * info is saved, it goes to a pattern comparison or PIN login; otherwise it goes to the welcome
 * screen.
 */
package kk.gallerylock;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.kk.android.lockpattern.LockPatternActivity;

import inno.gallerylocker.R;

import kk.lock.LoginActivity;
import kk.lock.PatternActivity;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppHelpers;
import unnamed.DebugFlags;
import unnamed.FileLockerUtils;
import unnamed.LockPreferences;

public final class SplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splashxml);

        DebugFlags.log("Start the App");

        // The checked flag is set before converting, so the conversion runs only once per install.
        if (!LockPreferences.isLockTypeChecked(this)) {
            DebugFlags.log("Lock screen type value corrected");
            LockPreferences.setLockTypeChecked(this, true);
            // An old "locktype" value equal to the enable string becomes pattern_lock; anything
            // else, including an absent key, becomes pin_lock.
            String newType = Intrinsics.areEqual(AppHelpers.getPreferences(this).getString("locktype", getString(R.string.disable)), getString(R.string.enable)) ? "pattern_lock" : "pin_lock";
            LockPreferences.setLockType(this, newType);
        }

        // Any non-empty stored login string counts as an existing account.
        boolean loggedIn = FileLockerUtils.readLoginInfo(this).length() > 0;
        if (loggedIn) {
            if (LockPreferences.isPatternLock(this)) {
                String lockPattern = FileLockerUtils.readPattern(this);
                Intent goToPattern = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null, this, PatternActivity.class);
                // The saved pattern travels with the intent so the drawn pattern can be compared
                // against it.
                goToPattern.putExtra(LockPatternActivity.EXTRA_PATTERN, lockPattern);
                startActivity(goToPattern);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            // Finishing removes the splash from the back stack.
            finish();
        } else {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
    }
}
