package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

/**
 * Orders nodes by their bounds: top, then left, bottom and right edge. The horizontal
 * comparisons are flipped when the order is reversed.
 */
public final class ViewPositionComparator implements Comparator {
    public final Rect firstBounds;
    public final Rect secondBounds;
    public final boolean reverseOrder;
    public final LayoutHelper layoutHelper;

    /**
     * Instantiates and configures the comparator.
     *
     * @param reverseOrder Whether the horizontal order is reversed.
     * @param layoutHelper Instance of {@link LayoutHelper}.
     */
    public ViewPositionComparator(boolean reverseOrder, LayoutHelper layoutHelper) {
        this.firstBounds = new Rect();
        this.secondBounds = new Rect();
        this.reverseOrder = reverseOrder;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public final int compare(Object leftObj, Object rightObj) {
        layoutHelper.getClass();

        BoundedNode left = (BoundedNode) leftObj;
        left.getBounds(firstBounds);
        BoundedNode right = (BoundedNode) rightObj;
        right.getBounds(secondBounds);

        // Compare top edges
        if (firstBounds.top < secondBounds.top) {
            return -1;
        } else if (firstBounds.top > secondBounds.top) {
            return 1;
        }

        // Compare left edges
        if (firstBounds.left < secondBounds.left) {
            return reverseOrder ? 1 : -1;
        } else if (firstBounds.left > secondBounds.left) {
            return reverseOrder ? -1 : 1;
        }

        // Compare bottom edges
        if (firstBounds.bottom < secondBounds.bottom) {
            return -1;
        } else if (firstBounds.bottom > secondBounds.bottom) {
            return 1;
        }

        // Compare right edges
        if (firstBounds.right < secondBounds.right) {
            return reverseOrder ? 1 : -1;
        } else if (firstBounds.right > secondBounds.right) {
            return reverseOrder ? -1 : 1;
        }

        return 0;
    }
}
