/*
 * Turns a long press on an album view into ImageFragment.showAlbumOptions.
 */
package unnamed;

import android.view.View;

import kk.imagelocker.ImageFragment;

/** A long press on an album (kind 0 grid cover, 1 list row) shows its options. */
public final class AlbumLongClickListener implements View.OnLongClickListener {
    public final ImageFragment fragment;
    public final AlbumItem album;
    public final int kind;

    public AlbumLongClickListener(ImageFragment fragment, AlbumItem album, int kind) {
        this.fragment = fragment;
        this.album = album;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        // kind is not consulted, so both views behave the same.
        fragment.showAlbumOptions(album);
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
