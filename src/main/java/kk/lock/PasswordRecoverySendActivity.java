package kk.lock;

import unnamed.BaseActivity;

/** Sends the password to the recovery e-mail address. */
public class PasswordRecoverySendActivity extends BaseActivity {
}
