/*
 * One listener class serves four views of an album item. The kind given at construction chooses
 * between opening the album and showing its options.
 */
package unnamed;

import android.view.View;

import kk.imagelocker.ImageFragment;

/**
 * Clicks on an album of a main-screen tab: kinds 0 (grid cover) and 2 (list row) open the album,
 * kinds 1 (grid options button) and 3 (list options button) show its options.
 */
public final class AlbumClickListener implements View.OnClickListener {
    public final ImageFragment fragment;
    public final AlbumItem album;
    public final int kind;

    public AlbumClickListener(ImageFragment fragment, AlbumItem album, int kind) {
        this.fragment = fragment;
        this.album = album;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 or 2 takes the options branch, so an unexpected kind shows options
        // and does not open the album.
        if (kind == 0 || kind == 2) {
            fragment.openAlbum(album);
        } else {
            fragment.showAlbumOptions(album);
        }
    }
}
