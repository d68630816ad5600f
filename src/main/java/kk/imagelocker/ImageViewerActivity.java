package kk.imagelocker;

import unnamed.BaseActivity;

/** The viewer of an album's locked images (issue 8). */
public class ImageViewerActivity extends BaseActivity {
}
