package unnamed;

/** The views of a help row: root, arrow, bottom layout, description, image, title, top card. */
public final class ItemAlbumBinding {
    public final Object root, arrowImage, bottomLayout, descriptionText, image, titleText, topLayout;

    public ItemAlbumBinding(Object root, Object arrowImage, Object bottomLayout, Object descriptionText, Object image, Object titleText, Object topLayout) {
        this.root = root;
        this.arrowImage = arrowImage;
        this.bottomLayout = bottomLayout;
        this.descriptionText = descriptionText;
        this.image = image;
        this.titleText = titleText;
        this.topLayout = topLayout;
    }
}
