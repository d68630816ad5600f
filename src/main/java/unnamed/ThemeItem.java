/*
 * Mutable record for one theme-settings entry: the constructor sets only drawableRes, so the flags
 * start false and imageSource starts null.
 */
package unnamed;

/** An entry of the theme settings: the header, a built-in lock-screen background, a custom one (a picture file) or the upload tile. */
public final class ThemeItem {
    public boolean isHeader;
    public boolean isCustom;
    public String imageSource;
    public int drawableRes;
    public boolean isSelected;

    public ThemeItem(int drawableRes, int mask) {
        this.drawableRes = drawableRes;
    }
}
