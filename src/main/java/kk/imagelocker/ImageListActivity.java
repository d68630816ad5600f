package kk.imagelocker;

import unnamed.BaseActivity;

/** The device folder list (issue 6); opened from the main screen with is_image_view and folder. */
public class ImageListActivity extends BaseActivity {
}
