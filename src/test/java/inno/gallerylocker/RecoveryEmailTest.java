/*
 * Tests the PIN recovery mail. RecoveryEmailActivity checks and stores an address, and
 * PasswordRecoverySendActivity mails the stored PIN to it. The success test starts a
 * RecoveryMailService at the mail_service_url resource and inspects the mail it received. The
 * failure test runs no service, so the send fails. The process-wide statics are reset before and
 * after each test, so the database and preferences are reopened for each test's files.
 */
package inno.gallerylocker;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kk.gallerylock.SplashScreen;
import kk.lock.LoginActivity;
import kk.lock.PasswordRecoverySendActivity;
import kk.lock.RecoveryEmailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import unnamed.AppHelpers;
import unnamed.FileLockerUtils;
import unnamed.RecoveryMailService;
import unnamed.StorageHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecoveryEmailTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test is a new process: the process-wide caches start and end empty. */
    @Before
    @After
    public void newProcess() {
        StorageHelper.internalPath = "";
        if (FileLockerUtils.database != null) {
            // Closed before the field is cleared, so the handle does not outlive the test.
            FileLockerUtils.database.close();
        }
        FileLockerUtils.database = null;
        AppHelpers.preferences = null;
    }

    /** Settings' last row opens the screen with coming_from=settings; the address is typed and saved. */
    private RecoveryEmailActivity enterAddress(String address) {
        Intent intent = new Intent(app, RecoveryEmailActivity.class).putExtra("coming_from", "settings");
        RecoveryEmailActivity screen = Robolectric.buildActivity(RecoveryEmailActivity.class, intent).setup().get();
        // Lets the screen's setup finish before the address is typed.
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.email_edittext)).setText(address);
        // Saving is where the address is checked: a valid one finishes the screen, an invalid one
        // shows enter_valid_email and the screen stays.
        screen.findViewById(R.id.save_button).performClick();
        return screen;
    }

    private PasswordRecoverySendActivity send() throws Exception {
        PasswordRecoverySendActivity screen = Robolectric.buildActivity(PasswordRecoverySendActivity.class).setup().get();
        // Waits for either outcome: finishing on success, or the sending_failed toast on failure.
        MainScreens.waitFor(() -> screen.isFinishing() || screen.getString(R.string.sending_failed).equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    @Test
    public void storedAddressGetsThePin() throws Exception {
        ContentValues login = new ContentValues();
        login.put("password", "2468");
        // PIN 2468 is stored so the mail text can be checked for it.
        FileLockerUtils.getDatabase(app).insert("logininfo", null, login);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // With a login record stored, the splash screen goes to the PIN login.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(enterAddress("owner@example.org").isFinishing());

        // The service is started before the send screen is built, so the request has an endpoint;
        // the finally below stops it even when an assertion fails.
        RecoveryMailService service = new RecoveryMailService(app.getString(R.string.mail_service_url));
        try {
            PasswordRecoverySendActivity screen = send();
            assertEquals(1238, shadowOf(screen).getResultCode());
            assertEquals(1, service.mails.size());
            assertEquals("owner@example.org", service.mails.get(0).to);
            assertTrue(service.mails.get(0).text.contains("2468"));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(R.string.password_sent_to_your_mail_id, "owner@example.org"),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // last_mail_sent_1 holds a positive value only after a successful send; the failure
            // test asserts it stays 0.
            assertTrue(AppHelpers.getPreferences(app).getLong("last_mail_sent_1", 0) > 0);
        } finally {
            service.stop();
        }
    }

    @Test
    public void badAddressIsRefusedAndAFailedSendSaysSo() throws Exception {
        // "owner at example" has no @ and is refused.
        RecoveryEmailActivity screen = enterAddress("owner at example");
        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());
        // A valid address is stored so the send screen has one; no service runs in this test, so
        // the send fails.
        enterAddress("owner@example.org");

        send();
        assertEquals(app.getString(R.string.sending_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppHelpers.getPreferences(app).getLong("last_mail_sent_1", 0));
    }
}
