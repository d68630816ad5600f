/*
 * Loads the attempt tracker once, shows its lockout text, and checks canAttempt every second on
 * the main looper while the screen is in the foreground. onResume starts the checks and onPause
 * removes them, so nothing runs in the background. Once attempts are allowed again, it opens the
 * pattern or PIN screen, as LockPreferences chooses, and finishes.
 */
package kk.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import inno.gallerylocker.R;

import unnamed.BaseActivity;
import unnamed.LockPreferences;
import unnamed.PasswordAttemptTracker;

/** Shown while a lockout after too many wrong attempts lasts; back to the login once it has passed. */
public class PasswordAttemptActivity extends BaseActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks in onPause removes every pending post of it.
     */
    private final Runnable check = this::checkWindow;
    private PasswordAttemptTracker attemptTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_attempt_activity);
        updateWinInsets(findViewById(R.id.password_attempt_root));
        attemptTracker = PasswordAttemptTracker.load(this);
        ((TextView) findViewById(R.id.lockout_time)).setText(attemptTracker.getLockoutText());
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(check);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(check);
        super.onPause();
    }

    private void checkWindow() {
        if (!attemptTracker.canAttempt()) {
            // Reposts itself each second. The tracker isn't reloaded, so each check uses the state
            // read in onCreate.
            handler.postDelayed(check, 1000);
            return;
        }
        started = false;
        startActivity(new Intent(this, LockPreferences.isPatternLock(this) ? PatternActivity.class : LoginActivity.class));
        finish();
    }
}
