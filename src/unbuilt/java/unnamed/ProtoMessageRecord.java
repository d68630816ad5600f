/*
 * Message record with a presence bit field, an int mode and a nested y66 config. It is tied to the
 * lc6 base through a single default instance registered in the static block. The base calls w with
 * an operation code, which o90.B maps to a case returning a byte, a pd6, a new instance, a v66
 * builder, the default instance or the lazily created parser.
 */
package unnamed;

public final class ProtoMessageRecord extends lc6 {
    private int zza;
    private int zzb;
    private y66 zzc;

    public ProtoMessageRecord() {
    }

    public final y66 getConfig() {
        y66 config = this.zzc;
        // A missing config reads as y66.E() instead of the stored null.
        return config == null
                ? y66.E()
                : config;
    }

    public final void setConfig(y66 config) {
        this.zzc = config;
        // Sets bit 0 of zza; a null argument still sets the bit.
        this.zza |= 1;
    }

    public final int getMode() {
        return zzb;
    }

    public static ld6 getParser() {
        return defaultInstance.o();
    }

    @Override
    public final Object w(int i, lc6 self) {
        switch (o90.B(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", "", ""};
                return new pd6(defaultInstance, "", objArr);
            case 3:
                return new ProtoMessageRecord();
            case 4:
                return new v66(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking on the volatile parser field creates at most one kc6,
                // even if several threads make the first call at once.
                ld6 current = parser;
                if (current == null) {
                    synchronized (ProtoMessageRecord.class) {
                        current = parser;
                        if (current == null) {
                            current = new kc6(defaultInstance);
                            parser = current;
                        }
                    }
                }
                return current;
            default:
                // Any other mapped code throws NullPointerException, since throw null throws one.
                throw null;
        }
    }


    private static volatile ld6 parser;
    private static final ProtoMessageRecord defaultInstance;

    static {
        // newBuilder, getParser and parseFrom all read defaultInstance. Running this in the static
        // block ensures it is set before any of them runs.
        defaultInstance = new ProtoMessageRecord();
        lc6.u(ProtoMessageRecord.class  ,defaultInstance);
    }

    public static v66 newBuilder() {
        return (v66) defaultInstance.r();
    }


    public static ProtoMessageRecord parseFrom(xb6 data, ec6 registry) {
        return (ProtoMessageRecord) lc6.m(defaultInstance, data, registry);
    }
}
