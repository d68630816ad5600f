/*
 * A parcel of display or behaviour options, written in a field-tagged format: a header, then each
 * field's id and size before its value, then the total size filled in at the end. The shorter
 * constructor leaves label null and priority at -1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class OptionsParcel extends SafeParcelBase {
    public static final Parcelable.Creator<OptionsParcel> CREATOR = new OptionsCreatorFactory(0);
    public final boolean isEnabled;
    public final boolean isRequired;
    public final String label;
    public final boolean isHidden;
    public final float weight;
    public final int priority;
    public final boolean isCached;
    public final boolean isDefault;
    public final boolean isSticky;

    public OptionsParcel(boolean isEnabled, boolean isRequired, boolean isHidden, float weight, boolean isCached, boolean isDefault, boolean isSticky) {
        // -1 marks a priority that was not given, since the short constructor offers no priority.
        this(isEnabled, isRequired, null, isHidden, weight, -1, isCached, isDefault, isSticky);
    }

    public OptionsParcel(boolean isEnabled, boolean isRequired, String label, boolean isHidden, float weight, int priority, boolean isCached, boolean isDefault, boolean isSticky) {
        this.isEnabled = isEnabled;
        this.isRequired = isRequired;
        this.label = label;
        this.isHidden = isHidden;
        this.weight = weight;
        this.priority = priority;
        this.isCached = isCached;
        this.isDefault = isDefault;
        this.isSticky = isSticky;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned header position is kept so writeFieldSize can later go back and write the
        // length of everything written after it.
        int header = AppHelpers.writeFieldHeader(dest, 20293);
        // Each field is written as its id (2 to 10 here) plus a 4-byte size, then the value;
        // changing an id or size changes the written format for any reader.
        AppHelpers.writeIntPair(dest, 2, 4);
        // Booleans are written as int 1 or 0 so they fit the 4-byte slot.
        dest.writeInt(this.isEnabled ? 1 : 0);
        AppHelpers.writeIntPair(dest, 3, 4);
        dest.writeInt(this.isRequired ? 1 : 0);
        // The label goes through the string helper, which writes its own id and length, so a null
        // label is handled there.
        AppHelpers.writeStringField(dest, 4, this.label);
        AppHelpers.writeIntPair(dest, 5, 4);
        dest.writeInt(this.isHidden ? 1 : 0);
        AppHelpers.writeIntPair(dest, 6, 4);
        dest.writeFloat(this.weight);
        AppHelpers.writeIntPair(dest, 7, 4);
        dest.writeInt(this.priority);
        AppHelpers.writeIntPair(dest, 8, 4);
        dest.writeInt(this.isCached ? 1 : 0);
        AppHelpers.writeIntPair(dest, 9, 4);
        dest.writeInt(this.isDefault ? 1 : 0);
        AppHelpers.writeIntPair(dest, 10, 4);
        dest.writeInt(this.isSticky ? 1 : 0);
        // Must stay last: it writes the length of all fields written since the header.
        AppHelpers.writeFieldSize(dest, header);
    }
}
