/*
 * Tells DiffUtil which rows are the same entry and whether a row must be bound again; the item
 * type is fixed by kind at construction, and each method casts both items to it.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

/** The item comparison of the list adapters: kind 3 compares locked items, 5 (ThemeAdapter) objects by identity, any other kind albums. */
public final class DiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (kind == 3) {
            // Locked items match by id, so an item that moves within the list is seen as a move,
            // not a removal and an insertion.
            return Intrinsics.areEqual(((GalleryItem) oldItem).id, ((GalleryItem) newItem).id);
        }
        if (kind == 5) {
            return oldItem == newItem;
        }
        return Intrinsics.areEqual(((AlbumItem) oldItem).id, ((AlbumItem) newItem).id);
    }

    /** A renamed album or one that gained or lost items is bound again; so is an item of a renamed album. */
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        if (kind == 3) {
            GalleryItem oldFile = (GalleryItem) oldItem;
            GalleryItem newFile = (GalleryItem) newItem;
            return Intrinsics.areEqual(oldFile.name, newFile.name) && Intrinsics.areEqual(oldFile.path, newFile.path);
        }
        if (kind == 5) {
            // Kind 5 rows are always bound again, even when the very same object comes back.
            return false;
        }
        AlbumItem oldAlbum = (AlbumItem) oldItem;
        AlbumItem newAlbum = (AlbumItem) newItem;
        // Compares name and item count only: an album going from 4 to 5 items is rebound, while
        // one whose 4 items are swapped for 4 others is not.
        return Intrinsics.areEqual(oldAlbum.name, newAlbum.name) && oldAlbum.items.size() == newAlbum.items.size();
    }
}
