/*
 * A callback that reports one item's new checked state by its index.
 */
package unnamed;

public interface SelectionListener {
    void onItemChecked(int i, boolean z);
}
