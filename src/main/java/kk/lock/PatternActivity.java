package kk.lock;

import unnamed.BaseActivity;

/** Pattern login. */
public class PatternActivity extends BaseActivity {
}
