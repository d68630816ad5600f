package kk.gallerylock;

import android.content.Intent;
import android.os.Bundle;

import inno.gallerylocker.R;

import kk.lock.LoginActivity;

import unnamed.BaseActivity;

/** First run: no lock is set yet; the user goes on to set one. */
public class WelcomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        findViewById(R.id.get_started).setOnClickListener(v -> {
            started = false;
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }
}
