package kk.lock;

import unnamed.BaseActivity;

/** PIN login. */
public class LoginActivity extends BaseActivity {
}
