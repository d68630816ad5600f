package kk.gallerylock;

import android.content.Intent;
import android.os.Bundle;

import c4.b_2;

import com.kk.android.lockpattern.LockPatternActivity;

import h4.p_2;
import h4.q_2;

import inno.gallerylocker.R;

import kk.lock.LoginActivity;
import kk.lock.LoginPatternActivity;

import y4.h_2;

public final class SplashScreen extends g4.a_2 {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splashxml);

        b_2 log = b_2.a;
        log.a("Start the App");

        if (!q_2.n(this)) {
            log.a("Lock screen type value corrected");
            q_2.H(this, true);
            // The stored "locktype" preference, read with the disable label as its default,
            // chooses between "pattern_lock" and "pin_lock".
            String newType = h_2.a(com.melletro.ui.d_2.n(this).getString("locktype", getString(R.string.disable)), getString(R.string.enable)) ? "pattern_lock" : "pin_lock";
            q_2.G(this, newType);
        }

        // A non-empty value here routes to a login screen; an empty one sends the user to
        // WelcomeActivity instead.
        boolean loggedIn = p_2.a.n().length() > 0;
        if (loggedIn) {
            if (q_2.h(this)) {
                String lockPattern = h4.e_2.l(this);
                // The stored pattern travels as EXTRA_PATTERN so the compare action can check
                // input against it.
                Intent goToPattern = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null, this, LoginPatternActivity.class);
                goToPattern.putExtra(LockPatternActivity.EXTRA_PATTERN, lockPattern);
                startActivity(goToPattern);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            // Finishing removes the splash from the back stack, so Back cannot return here.
            finish();
        } else {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
    }
}
