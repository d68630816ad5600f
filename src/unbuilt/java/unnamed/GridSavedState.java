/*
 * Saved view state for a grid that adds the first visible position, its top offset and a nested
 * child state to the base state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class GridSavedState extends View.BaseSavedState {
	public int firstVisible, topOffset;
	public Parcelable childState;

	public GridSavedState(Parcelable superState) {
		super(superState);
	}

	public GridSavedState(Parcel in) {
		super(in);
	}

	/**
	 * Fields are read back in the order writeToParcel writes them: firstVisible, topOffset, then
	 * childState. Changing one order without the other misreads the parcel.
	 */
	public GridSavedState(Parcel in, ClassLoader loader) {
		super(in, loader);
		firstVisible = in.readInt();
		topOffset = in.readInt();
		childState = in.readParcelable(loader);
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(firstVisible);
		dest.writeInt(topOffset);
		dest.writeParcelable(childState, flags);
	}

	public static final Creator<GridSavedState> CREATOR = new SavedStateCreator(14);
}
