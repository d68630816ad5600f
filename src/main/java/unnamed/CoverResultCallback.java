/*
 * Receives a load result as an Object and stores its outcome on the item as a flag; the result
 * alone decides, whatever the mode.
 */
package unnamed;

import kotlin.Unit;

/**
 * Gets the outcome (Boolean) of a thumbnail load of item: mode 0 for a GIF, 1 otherwise. A failed
 * load marks the item corrupted, which the viewer reads.
 */
public final class CoverResultCallback implements ResultCallback {
    public final GalleryItem item;
    public final int mode;

    public CoverResultCallback(GalleryItem item, int mode) {
        this.item = item;
        this.mode = mode;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Anything but Boolean.TRUE, null included, counts as a failed load.
        item.isCorrupted = !Boolean.TRUE.equals(result);
        return Unit.INSTANCE;
    }
}
