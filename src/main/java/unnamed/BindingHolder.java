/*
 * A plain pair of Object references; the mask and flag given to the constructor are accepted but
 * not stored.
 */
package unnamed;

/** The theme settings' header views: the root and the night-mode switch. */
public final class BindingHolder {
    public static final Object DEFAULT = null;
    public final Object first;
    public final Object second;

    public BindingHolder(Object first, Object second, int mask, boolean flag) {
        this.first = first;
        this.second = second;
    }
}
