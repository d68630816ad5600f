package kk.imagelocker;

import unnamed.FolderResolver;

/** The locked items of one album (issue 7); opened from an album of the main screen. */
public class ImageChildListHiddenActivity extends FolderResolver {
}
