package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Each call writes its arguments and sends them under a fixed transaction code. The argument order
 * and the codes must match the remote side exactly.
 */
public final class OfflineUtilsProxy extends AidlProxyBase implements OfflineUtils {
   public OfflineUtilsProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtils", 4);
   }

   @Override
   public final void loadUrls(String[] urls, int[] values, Listener listener) {
      Parcel params0 = obtainParcel();
      // The receiver reads urls, then values, then the listener. Reordering these writes would
      // misalign every field after them.
      params0.writeStringArray(urls);
      params0.writeIntArray(values);
      ParcelWriter.writeBinder(params0, listener);
      transact(params0, 5);
   }

   @Override
   public final void stop() {
      transact(obtainParcel(), 3);
   }

   @Override
   public final void registerListener(Listener listener) {
      Parcel params0 = obtainParcel();
      ParcelWriter.writeBinder(params0, listener);
      transact(params0, 4);
   }

   @Override
   public final void openIntent(Intent intent) {
      Parcel params0 = obtainParcel();
      ParcelWriter.writeParcelable(params0, intent);
      transact(params0, 1);
   }

   @Override
   public final void setCallbacks(Listener listener, Settings settings) {
      Parcel params0 = obtainParcel();
      ParcelWriter.writeBinder(params0, listener);
      ParcelWriter.writeParcelable(params0, settings);
      transact(params0, 6);
   }
}
