/*
 * An immutable row model; its icon is taken from the option when the row is made.
 */
package unnamed;

/** A row of the app icon list: the option, its title and icon, and whether it is the current one. */
public final class AppIconItem {
    public final IconOption option;
    public final String title;
    public final int iconRes;
    public final boolean selected;

    public AppIconItem(IconOption option, String title, boolean selected) {
        this.option = option;
        this.title = title;
        // An int copied here, so later changes to option.iconRes do not reach this row.
        this.iconRes = option.iconRes;
        this.selected = selected;
    }
}
