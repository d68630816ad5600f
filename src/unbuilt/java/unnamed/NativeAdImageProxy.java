/*
 * Remote proxy bound to a fixed interface descriptor. Each method sends a request built by G0 with
 * its own transaction code through I0 and reads one value from the reply. The codes are a 1, c 2,
 * g 3, m 4, b 5 and d 6.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdImageProxy extends rd3 implements o54
{
    public NativeAdImageProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage", 4);
    }
    
    @Override
    public final q51 a() {
        // Unlike the other methods, this one passes the reply to v82.x instead of recycling it
        // here.
        return v82.x(this.I0(this.G0(), 1));
    }
    
    @Override
    public final int b() {
        final Parcel reply = this.I0(this.G0(), 5);
        final int value = reply.readInt();
        // Each reply is recycled only after its value has been read from it.
        reply.recycle();
        return value;
    }
    
    @Override
    public final Uri c() {
        final Parcel reply = this.I0(this.G0(), 2);
        final Uri uri = (Uri)sy3.b(reply, Uri.CREATOR);
        reply.recycle();
        return uri;
    }

    @Override
    public final Map d() {
        final Parcel reply = this.I0(this.G0(), 6);
        // Map contents are read with the class loader sy3.a.
        final HashMap map = reply.readHashMap(sy3.a);
        reply.recycle();
        return map;
    }

    @Override
    public final double g() {
        final Parcel reply = this.I0(this.G0(), 3);
        final double value = reply.readDouble();
        reply.recycle();
        return value;
    }
    
    @Override
    public final int m() {
        final Parcel reply = this.I0(this.G0(), 4);
        final int value = reply.readInt();
        reply.recycle();
        return value;
    }
}
