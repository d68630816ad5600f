/*
 * Holds six views of one background tile as plain Object fields, set once in the constructor;
 * readers cast each field to its view type.
 */
package unnamed;

/** The views of a theme settings background tile. */
public final class ComponentRef {
    public final Object root, background, card, selectedTick, deleteButton, topOverlay;

    public ComponentRef(Object root, Object background, Object card, Object selectedTick, Object deleteButton, Object topOverlay) {
        this.root = root;
        this.background = background;
        this.card = card;
        this.selectedTick = selectedTick;
        this.deleteButton = deleteButton;
        this.topOverlay = topOverlay;
    }
}
