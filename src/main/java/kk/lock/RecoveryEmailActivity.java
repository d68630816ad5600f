/*
 * Lets the user enter and save an e-mail address. onCreate wires the save button and launches
 * prepareRecoveryEmail in the lifecycle scope. The public updateUi fills the field from
 * StorageUtils.getUserEmail. save checks the trimmed text, writes it under the preference key
 * user_email and closes the screen.
 */
package kk.lock;

import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ApiStatusSuspend;
import unnamed.AppHelpers;
import unnamed.BaseActivity;
import unnamed.StorageUtils;

/** Stores the e-mail address the password is sent to when it is forgotten. */
public class RecoveryEmailActivity extends BaseActivity {
    public EditText emailText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recovery_email_activity);
        updateWinInsets(findViewById(R.id.root));
        emailText = findViewById(R.id.email_edittext);
        findViewById(R.id.save_button).setOnClickListener(v -> save());
        // Runs in the lifecycle scope, so the work is cancelled if the screen is destroyed before
        // it ends.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, c) -> ApiStatusSuspend.INSTANCE.prepareRecoveryEmail(this, (Continuation) c));
    }

    /** Shows the address stored so far. */
    public final void updateUi() {
        // Replaces whatever the user has typed so far.
        emailText.setText(StorageUtils.getUserEmail(this));
    }

    private void save() {
        // Trimmed first, so an address typed with leading or trailing spaces still passes and is
        // stored without them.
        String email = emailText.getText().toString().trim();
        // An empty or malformed entry only shows a toast: nothing is stored and the screen stays
        // open.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            AppHelpers.showToastResource(this, R.string.enter_valid_email);
            return;
        }
        // apply() writes in the background, so finish() does not wait for the disk.
        AppHelpers.getPreferences(this).edit().putString("user_email", email).apply();
        AppHelpers.showToastResource(this, R.string.email_saved);
        finish();
    }
}
