package unnamed;

/** The views of a help row: root, arrow, bottom layout, description, image, title, top card. */
public final class ItemAlbumBinding {
    public final Object first, second, third, fourth, fifth, sixth, seventh;

    public ItemAlbumBinding(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
}
