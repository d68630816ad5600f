package kk.lock;

import android.os.Bundle;
import android.widget.TextView;

import inno.gallerylocker.R;

import kotlin.coroutines.Continuation;

import unnamed.ApiStatusSuspend;
import unnamed.BaseActivity;
import unnamed.StorageUtils;
import unnamed.c01;
import unnamed.jy;

/** Sends the password to the recovery e-mail address. */
public class PasswordRecoverySendActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_recovery_send_activity);
        updateWinInsets(findViewById(R.id.root));
        ((TextView) findViewById(R.id.sending_text)).setText(getString(R.string.sending_password_to, StorageUtils.getUserEmail(this)));
        jy.j(jy.g(this), null, null, (c01) (scope, c) -> ApiStatusSuspend.INSTANCE.stepBlock21(this, (Continuation) c), 2);
    }
}
