/*
 * Parcelable holding a single int value, with its CREATOR supplied by OptionsCreatorFactory.
 * writeToParcel places the int between writeFieldHeader and writeFieldSize, and the header result
 * is passed to the closing call.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntValueParcelable extends SafeParcelableBase
{
    public static final Parcelable.Creator<IntValueParcelable> CREATOR;

    static {
        CREATOR = new OptionsCreatorFactory(8);
    }

    public final int value;

    public IntValueParcelable(final int value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int header = AppHelpers.writeFieldHeader(parcel, 20293);
        AppHelpers.writeIntPair(parcel, 2, 4);
        parcel.writeInt(this.value);
        AppHelpers.writeFieldSize(parcel, header);
    }
}
