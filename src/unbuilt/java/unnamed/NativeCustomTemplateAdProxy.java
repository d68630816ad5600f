/*
 * Client-side Binder proxy for a remote native custom template ad. Each method fills a request
 * parcel from obtainRequest, calls transact with a fixed transaction code, and reads the answer
 * from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeCustomTemplateAdProxy extends AidlProxyBase implements NativeAdInterface {
   public NativeCustomTemplateAdProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd", 4);
   }

   @Override
   public final boolean containsImage(q51 wrapper) {
      Parcel request = this.obtainRequest();
      ParcelUtils.writeObject(request, wrapper);
      Parcel reply = this.transact(request, 17);
      // Booleans come back as an int, nonzero meaning true; the reply is recycled once it has been
      // read.
      boolean result = reply.readInt() != 0;
      reply.recycle();
      return result;
   }

   @Override
   public final String getCustomTemplateId() {
      Parcel reply = this.transact(this.obtainRequest(), 4);
      String result = reply.readString();
      reply.recycle();
      return result;
   }

   @Override
   public final q51 getImage() {
      // The whole reply parcel goes to ObjectWrappers.asInterface, which reads the result from it.
      return ObjectWrappers.asInterface(this.transact(this.obtainRequest(), 9));
   }

   @Override
   public final boolean hasOverlay(q51 wrapper) {
      Parcel request = this.obtainRequest();
      ParcelUtils.writeObject(request, wrapper);
      Parcel reply = this.transact(request, 10);
      boolean result = reply.readInt() != 0;
      reply.recycle();
      return result;
   }
}
