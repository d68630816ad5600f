package kk.lock;

import unnamed.BaseActivity;

/** Shown while a lockout after too many wrong attempts lasts. */
public class PasswordAttemptActivity extends BaseActivity {
}
