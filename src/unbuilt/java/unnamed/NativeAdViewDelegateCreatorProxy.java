/*
 * Binder proxy that tags its IBinder with the native ad view delegate creator interface name.
 */
package unnamed;

import android.os.IBinder;

public final class NativeAdViewDelegateCreatorProxy extends rd3 implements y54 {
    public NativeAdViewDelegateCreatorProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator", 4);
    }
}
