/*
 * A mutable holder filled field by field. items starts as an empty list, so an album with no files
 * never has a null list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An album of one tab of the main screen: the rows of lockedfiles sharing a filepath. id is the
 * fileid of the album's first row, name the album (filepath), items its locked files (rows with a
 * file name; the placeholder row of an empty album is not an item).
 */
public final class AlbumItem {
    public String id;
    public String name;
    public List<GalleryItem> items = new ArrayList<>();
}
