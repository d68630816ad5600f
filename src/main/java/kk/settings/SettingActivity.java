package kk.settings;

import unnamed.BaseActivity;

/** The settings. */
public class SettingActivity extends BaseActivity {
}
