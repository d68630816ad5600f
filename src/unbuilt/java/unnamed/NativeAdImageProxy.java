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
        return v82.x(this.I0(this.G0(), 1));
    }
    
    @Override
    public final int b() {
        final Parcel i0 = this.I0(this.G0(), 5);
        final int int1 = i0.readInt();
        i0.recycle();
        return int1;
    }
    
    @Override
    public final Uri c() {
        final Parcel i0 = this.I0(this.G0(), 2);
        final Uri uri = (Uri)sy3.b(i0, Uri.CREATOR);
        i0.recycle();
        return uri;
    }

    @Override
    public final Map d() {
        final Parcel i0 = this.I0(this.G0(), 6);
        final HashMap map = i0.readHashMap(sy3.a);
        i0.recycle();
        return map;
    }

    @Override
    public final double g() {
        final Parcel i0 = this.I0(this.G0(), 3);
        final double double1 = i0.readDouble();
        i0.recycle();
        return double1;
    }
    
    @Override
    public final int m() {
        final Parcel i0 = this.I0(this.G0(), 4);
        final int int1 = i0.readInt();
        i0.recycle();
        return int1;
    }
}
