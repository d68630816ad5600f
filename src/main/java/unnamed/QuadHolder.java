/*
 * Plain holder for the four views of one app icon row, typed as Object so callers cast them.
 */
package unnamed;

/** The views of an app icon row: card, icon, radio button, title. */
public final class QuadHolder {
    /**
     * All four fields are final, set once by the constructor.
     */
    public final Object card;
    public final Object icon;
    public final Object radioButton;
    public final Object title;

    public QuadHolder(Object card, Object icon, Object radioButton, Object title) {
        this.card = card;
        this.icon = icon;
        this.radioButton = radioButton;
        this.title = title;
    }
}
