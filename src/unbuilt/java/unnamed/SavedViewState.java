/*
 * Saved view state that adds an expanded flag and a scroll position to the base state, read and
 * written in that same order after the base data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedViewState extends SavedStateBase {
    public static final Parcelable.Creator<SavedViewState> CREATOR = new ParcelCreatorFactory(11);
    public boolean expanded;
    public int scrollPosition;

    public SavedViewState(Parcel parcel) {
        super(parcel, null);
        // The order here, flag first and then position, must match writeToParcel, or values are
        // read into the wrong fields.
        this.expanded = parcel.readInt() != 0;
        this.scrollPosition = parcel.readInt();
    }

    /**
     * Building from the parent's state leaves expanded false and scrollPosition 0 until they are
     * set.
     */
    public SavedViewState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.expanded ? 1 : 0);
        parcel.writeInt(this.scrollPosition);
    }
}
