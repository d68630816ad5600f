/*
 * A binder proxy that packs each interface call into a Parcel and hands it to transact with a code
 * for that method. Each method writes its arguments in a fixed order, so the receiving side must
 * read them in the same order. Listeners are written as binders, and the Intent and settings are
 * written as parcelables.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

public final class OfflineUtilsProxy extends AidlProxyBase implements OfflineUtils {
   public OfflineUtilsProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtils", 4);
   }

   @Override
   public final void loadUrls(String[] urls, int[] values, Listener listener) {
      Parcel data = obtainParcel();
      data.writeStringArray(urls);
      data.writeIntArray(values);
      ParcelWriter.writeBinder(data, listener);
      // The codes passed are 1 for openIntent, 3 for stop, 4 for registerListener, 5 for loadUrls
      // and 6 for setCallbacks.
      transact(data, 5);
   }

   @Override
   public final void stop() {
      transact(obtainParcel(), 3);
   }

   @Override
   public final void registerListener(Listener listener) {
      Parcel data = obtainParcel();
      ParcelWriter.writeBinder(data, listener);
      transact(data, 4);
   }

   @Override
   public final void openIntent(Intent intent) {
      Parcel data = obtainParcel();
      ParcelWriter.writeParcelable(data, intent);
      transact(data, 1);
   }

   @Override
   public final void setCallbacks(Listener listener, Settings settings) {
      Parcel data = obtainParcel();
      ParcelWriter.writeBinder(data, listener);
      ParcelWriter.writeParcelable(data, settings);
      transact(data, 6);
   }
}
