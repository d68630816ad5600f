package unnamed;

/** The views of an app icon row: card, icon, radio button, title. */
public final class QuadHolder {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public QuadHolder(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
