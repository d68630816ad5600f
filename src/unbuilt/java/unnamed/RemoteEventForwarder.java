/*
 * Listener that passes each vz4 event to an inner listener first. When a remote is present, it
 * then sends the event over two binder transactions: code 3 carries the parcelled event, and code
 * 2 carries only its X int.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteEventForwarder implements pr4 {
    public final l75 innerListener;
    public final o84 remote;

    public RemoteEventForwarder(l75 innerListener, o84 remote) {
        super();
        this.innerListener = innerListener;
        this.remote = remote;
    }

    @Override
    public final void u(vz4 event) {
        this.innerListener.u(event);
        // Each transaction has its own try, so a RemoteException in the first is logged and the
        // second is still attempted.
        if(this.remote != null) {
            try {
                if(false) {
                    throw (RemoteException) null;
                }
                // G0 supplies the Parcel to fill, and L0 sends it under the given transaction
                // code.
                Parcel data = this.remote.G0();
                ParcelUtils.c(data, event);
                this.remote.L0(data, 3);
            }
            catch(RemoteException e) {
                Logger2.l("#007 Could not call remote method.", e);
            }
        }

        if(this.remote != null) {
            try {
                if(false) {
                    throw (RemoteException) null;
                }
                Parcel data = this.remote.G0();
                data.writeInt(event.X);
                this.remote.L0(data, 2);
            }
            catch(RemoteException e) {
                Logger2.l("#007 Could not call remote method.", e);
            }

            return;
        }
    }
}
