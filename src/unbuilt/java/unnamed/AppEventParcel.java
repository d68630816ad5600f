/*
 * Parcelable carrying an enabled flag and two binders; the first is turned into an ej4 listener at
 * construction and written back out as a binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AppEventParcel extends q0
{
    public static final Parcelable.Creator<AppEventParcel> CREATOR;
    public final boolean enabled;
    public final ej4 listener;
    public final IBinder listenerBinder;
    
    static {
        CREATOR = new ud4(13);
    }
    
    public AppEventParcel(final boolean enabled, final IBinder listenerBinder, final IBinder listenerBinder2) {
        this.enabled = enabled;
        ej4 listener;
        // A null first binder leaves listener null.
        if (listenerBinder != null) {
            final int y = jz3.Y;
            // queryLocalInterface returns an in-process object when the binder lives in this
            // process; only an ej4 result is used directly, otherwise a bi4 wraps the binder.
            final IInterface local = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (local instanceof ej4) {
                listener = (ej4)local;
            }
            else {
                listener = new bi4(listenerBinder);
            }
        }
        else {
            listener = null;
        }
        this.listener = listener;
        this.listenerBinder = listenerBinder2;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The start position returned here is handed to writeFieldSize at the end, so every field
        // write must sit between these two calls.
        final int start = AppHelpers.writeFieldHeader(parcel, 20293);
        // Field 1's header carries length 4, matching the single int written next: 1 for enabled,
        // 0 otherwise.
        AppHelpers.writeIntPair(parcel, 1, 4);
        parcel.writeInt((int)(this.enabled ? 1 : 0));
        final ej4 listener = this.listener;
        IBinder asBinder;
        if (listener == null) {
            asBinder = null;
        }
        else {
            // The listener is turned back into its binder; field 2 is written as null when there
            // is no listener.
            asBinder = listener.asBinder();
        }
        AppHelpers.writeBinderField(parcel, 2, asBinder);
        AppHelpers.writeBinderField(parcel, 3, this.listenerBinder);
        AppHelpers.writeFieldSize(parcel, start);
    }
}
