package kk.imagelocker;

import unnamed.FolderResolver;

/** The trash: deleted images, videos and documents. */
public class TrashActivity extends FolderResolver {
}
