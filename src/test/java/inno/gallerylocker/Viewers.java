package inno.gallerylocker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import kk.imagelocker.ImageSlideshowActivity;
import kk.imagelocker.ImageViewerActivity;
import kk.imagelocker.VideoPlayerActivity;

import unnamed.GalleryItem;

/** The viewer and the slideshow opened as the album screen opens them (old album code: the list saved, folders and the tapped position in the intent). */
final class Viewers {
    static Intent viewerIntent(Activity album, ArrayList<GalleryItem> items, ArrayList<String> folderNames, int position) {
        Intent intent = new Intent(album, ImageViewerActivity.class);
        ImageViewerActivity.saveList(items);
        intent.putStringArrayListExtra("allfolders", folderNames);
        intent.putExtra("position", position);
        return intent;
    }

    /** The album's videos handed over like the viewer's list, with the tapped position. */
    static Intent videoIntent(Activity album, ArrayList<GalleryItem> items, int position) {
        Intent intent = new Intent(album, VideoPlayerActivity.class);
        VideoPlayerActivity.saveList(items);
        intent.putExtra("position", position);
        return intent;
    }

    static Intent slideshowIntent(Activity album, ArrayList<GalleryItem> items) {
        Intent intent = new Intent(album, ImageSlideshowActivity.class);
        intent.putExtra("childlist", items);
        return intent;
    }
}
