/*
 * A serializable value object for locked and phone media; its fields are public and mutable, e.g.
 * isCorrupted is set after a thumbnail load.
 */
package unnamed;

/**
 * A locked item, an album row or a media item of the phone. In the database row: id = fileid,
 * path = filepath (the album name), name = filename (the original name).
 */
public class GalleryItem implements java.io.Serializable {
    public String id;
    public String name;
    public String path;
    public String thumbnailPath;
    public String uri;
    public String duration;
    public String size;
    public String type;
    public String folderName;
    public String folder;
    /**
     * False until a failed load sets it; no constructor touches it, nor type, folderName or
     * folder.
     */
    public boolean isCorrupted;

    public GalleryItem(String id, String name, String path) {
        // The short form leaves every other field null.
        this(id, name, path, null, null, null, null);
    }

    public GalleryItem(String id, String name, String path, String thumbnailPath, String uri, String duration, String size) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.uri = uri;
        this.duration = duration;
        this.size = size;
    }

    /**
     * Kotlin's default-argument form: a set bit in defaultMask marks an argument left at its
     * default, and the callers pass null there, which is the default.
     */
    public GalleryItem(String id, String name, String path, String thumbnailPath, String duration, String size, int defaultMask) {
        // Whatever the mask, uri is null and the other values are passed on as given.
        this(id, name, path, thumbnailPath, null, duration, size);
    }
}
