/*
 * Shows a sending message with the stored user e-mail and immediately launches
 * ApiStatusSuspend.sendPassword in lifecycleScope. The lambda is the coroutine body, so destroying
 * the activity cancels the send.
 */
package kk.lock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ApiStatusSuspend;
import unnamed.BaseActivity;
import unnamed.StorageUtils;

/** Sends the password to the recovery e-mail address. */
public class PasswordRecoverySendActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_recovery_send_activity);
        updateWinInsets(findViewById(R.id.root));
        ((TextView) findViewById(R.id.sending_text)).setText(getString(R.string.sending_password_to, StorageUtils.getUserEmail(this)));
        // There is no button: the send begins as soon as the screen is created.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, c) -> ApiStatusSuspend.INSTANCE.sendPassword(this, (Continuation) c));
    }
}
