package kk.gallerylock;

import unnamed.FolderResolver;

/** The main screen with the album tabs. */
public class GalleryMainActivity extends FolderResolver {
}
