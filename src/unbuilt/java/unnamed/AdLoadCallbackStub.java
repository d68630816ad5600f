/*
 * Dispatches incoming parcel transactions to abstract handlers for the interface descriptor given
 * to the superclass. Code 1 calls p(), and code 2 reads a vz4 from the parcel and passes it to T1.
 */
package unnamed;

import android.os.Parcel;

public abstract class AdLoadCallbackStub extends ry3 implements k34 {
    public AdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    @Override
    public final boolean Q3(int i, final Parcel parcel, final Parcel parcel2) {
        if (i == 1) {
            this.p();
        }
        else {
            // Any other code returns false and writes nothing to the reply; both handled codes
            // write a no-exception header and return true.
            if (i != 2) {
                return false;
            }
            final vz4 adErrorParcel = (vz4) sy3.b(parcel, vz4.CREATOR);
            sy3.f(parcel);
            this.T1(adErrorParcel);
        }
        parcel2.writeNoException();
        return true;
    }
}
