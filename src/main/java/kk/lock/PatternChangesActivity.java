package kk.lock;

import unnamed.BaseActivity;

/** Draws a new pattern twice: extra "from" is "create" on first setup, "change" from the settings. */
public class PatternChangesActivity extends BaseActivity {
}
