/*
 * Message class with one shared default instance registered in the static block. parseFrom,
 * newBuilder and parser all start from that instance. w answers the parent's requests by code,
 * returning a new instance, a builder, the default, or a lazily built parser.
 */
package unnamed;

public final class ProtoConfigMessage extends lc6
{
    private static volatile ld6 parser;
    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    private int zza;
    private int zzb;
    private p56 zzc;
    /**
     * payload starts as xb6.Y and never becomes null, since setPayload rejects null.
     */
    private xb6 zzd = xb6.Y;
    
    static {
        DEFAULT_INSTANCE = new ProtoConfigMessage();
        // Registration happens when the class loads, before any parse or builder call.
        lc6.u(ProtoConfigMessage.class, ProtoConfigMessage.DEFAULT_INSTANCE);
    }
    
    public static ProtoConfigMessage parseFrom(final xb6 byteString, final ec6 extensionRegistry) {
        return (ProtoConfigMessage)lc6.m(ProtoConfigMessage.DEFAULT_INSTANCE, byteString, extensionRegistry);
    }
    
    public static j56 newBuilder() {
        return (j56)ProtoConfigMessage.DEFAULT_INSTANCE.r();
    }
    
    public static ld6 parser() {
        return ProtoConfigMessage.DEFAULT_INSTANCE.o();
    }
    
    public final int getSize() {
        return this.zzb;
    }
    
    public final p56 getConfig() {
        p56 config;
        // An unset config reads as p56.G() rather than null; setConfig(null) still sets bit 0x1
        // yet also reads back as that default.
        if ((config = this.zzc) == null) {
            config = p56.G();
        }
        return config;
    }
    
    public final xb6 getPayload() {
        return this.zzd;
    }
    
    public final void setConfig(final p56 config) {
        this.zzc = config;
        // Bit 0x1 of zza records that config was set.
        this.zza |= 0x1;
    }
    
    public final void setPayload(final xb6 payload) {
        // getClass throws NullPointerException on null before the field changes.
        payload.getClass();
        this.zzd = payload;
    }
    
    @Override
    public final Object w(final int n, final lc6 message) {
        // B maps n to a case: 0 gives byte 1, 3 a new empty message, 4 a builder over the default,
        // and 5 the default itself.
        final int b = o90.B(n);
        if (b == 0) {
            return (byte)1;
        }
        if (b == 2) {
            final Object[] array = {"", "", "", ""};
            return new pd6(ProtoConfigMessage.DEFAULT_INSTANCE, "", array);
        }
        if (b == 3) {
            return new ProtoConfigMessage();
        }
        if (b == 4) {
            return new j56(ProtoConfigMessage.DEFAULT_INSTANCE);
        }
        if (b == 5) {
            return ProtoConfigMessage.DEFAULT_INSTANCE;
        }
        // Any other value of b, such as 1, ends in throw null, which raises NullPointerException.
        if (b != 6) {
            throw null;
        }
        // Lazily create the shared parser with double-checked locking
        ld6 result = ProtoConfigMessage.parser;
        if (result != null) {
            return result;
        }
        // parser is volatile, so the instance stored inside the lock is fully visible to readers
        // that take the unlocked fast path.
        synchronized (ProtoConfigMessage.class) {
            result = ProtoConfigMessage.parser;
            if (result == null) {
                result = new kc6(ProtoConfigMessage.DEFAULT_INSTANCE);
                ProtoConfigMessage.parser = result;
            }
            return result;
        }
    }
}
