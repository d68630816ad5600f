/*
 * Offers two ways to set the first lock, and both end in setPin. setPin opens LoginActivity and
 * finishes this screen, so Back cannot return here. The pattern path reaches setPin only when the
 * pattern screen left a pattern lock in force. Otherwise its result code goes to handleResultCode
 * and this screen stays open.
 */
package kk.gallerylock;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import inno.gallerylocker.R;

import kk.lock.LoginActivity;
import kk.lock.PatternChangesActivity;

import kotlin.Unit;

import unnamed.BaseActivity;
import unnamed.LockPreferences;

/**
 * First run: no lock is set yet. The user sets a PIN (LoginActivity, which sets one when there is
 * no login record); choosing the pattern draws it first (PatternChangesActivity, from "create"),
 * then sets the PIN the login record holds.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        findViewById(R.id.get_started).setOnClickListener(v -> setPin());
        findViewById(R.id.use_pattern).setOnClickListener(v -> {
            started = false;
            Intent intent = new Intent(this, PatternChangesActivity.class);
            intent.putExtra("from", "create");
            launchForResult(intent, result -> {
                // The check reads the saved setting rather than the result code, so leaving the
                // pattern screen without saving a pattern keeps the user here.
                if (LockPreferences.isPatternLock(this)) {
                    setPin();
                } else {
                    handleResultCode(((ActivityResult) result).getResultCode());
                }
                return Unit.INSTANCE;
            });
        });
    }

    private void setPin() {
        started = false;
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
