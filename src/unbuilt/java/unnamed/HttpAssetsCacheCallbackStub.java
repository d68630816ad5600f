package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

public final class HttpAssetsCacheCallbackStub extends BinderStub {
   public final SettableFutureWrapper future;

   public HttpAssetsCacheCallbackStub(HttpCacheService service, SettableFutureWrapper future) {
      super("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheCallback");
      this.future = future;
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      // Only transaction code 1 is handled; returning false for any other code reports the
      // transaction as not consumed.
      if (code != 1) {
         return false;
      } else {
         ParcelFileDescriptor descriptor = (ParcelFileDescriptor)ParcelUtils.readParcelableField(data, ParcelFileDescriptor.CREATOR);
         // The descriptor is read, then the parcel is closed, before the future receives it.
         ParcelUtils.finishRead(data);
         this.future.handleDescriptor(descriptor);
         return true;
      }
   }
}
