/*
 * Client proxy that marshals a createAdManager call over a binder and returns the binder the
 * remote side replies with.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdManagerCreatorProxy extends AidlProxyBase {
   public AdManagerCreatorProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IAdManagerCreator", 4);
   }

   public final IBinder createAdManager(ThemeResources wrapper, RequestArgs request, String adUnitId, AdOptions options, int version) {
      // Write order must match the remote side's read order: wrapper, request, ad unit id,
      // options, a fixed int, then version; the call uses transaction code 2 and recycles the
      // reply after reading it.
      Parcel data = this.createRequest();
      sy3.e(data, wrapper);
      sy3.c(data, request);
      data.writeString(adUnitId);
      sy3.e(data, options);
      data.writeInt(262180000);
      data.writeInt(version);
      Parcel reply = this.transact(data, 2);
      IBinder binder = reply.readStrongBinder();
      reply.recycle();
      return binder;
   }
}
