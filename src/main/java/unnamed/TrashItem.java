/*
 * Mutable trash row: the base fields start empty and the flags start false until the row is
 * filled.
 */
package unnamed;

/**
 * A trashtable row: the GalleryItem fields (id, path = album, name, thumbnailPath, duration,
 * size) plus the type column: "image", "video" or "doc".
 */
public final class TrashItem extends GalleryItem {
    public boolean isImage;
    public boolean isDocument;
    public boolean selected;

    public TrashItem() {
        super("", "", "");
    }
}
