/*
 * Message type on the lc6 base with a config sub-message, two xb6 byte fields and an int. The
 * class registers a static default instance with lc6 when it loads. newBuilder, parseFrom, parser
 * and w all start from that instance. w answers numbered requests for a builder, a new instance,
 * the parser or the field info.
 */
package unnamed;

public final class ConfigMessage2 extends lc6 {
    private static final ConfigMessage2 defaultInstance;
    private static volatile MessageParser parser;
    private int zza;
    private i56 zzc;
    private xb6 zzd;
    private xb6 zze;
    private int zzb = 0;

    static {
        // Registration happens in the static initializer, so the default instance exists before
        // parseFrom or parser can use it.
        lc6.u(ConfigMessage2.class, defaultInstance = new ConfigMessage2());
    }

    public static ConfigMessage2 parseFrom(xb6 data, ec6 registry) {
        return (ConfigMessage2)lc6.m(ConfigMessage2.defaultInstance, data, registry);
    }

    public ConfigMessage2() {
        super();
        // Both byte fields start at the shared xb6.Y value, so a fresh message returns it from
        // getKey and getValue instead of null.
        xb6 empty = xb6.Y;
        this.zzd = empty;
        this.zze = empty;
    }

    public static o56 newBuilder() {
        return (o56)ConfigMessage2.defaultInstance.r();
    }

    public static ConfigMessage2 getDefaultInstance() {
        return ConfigMessage2.defaultInstance;
    }

    public static MessageParser parser() {
        return ConfigMessage2.defaultInstance.o();
    }

    public final int getSize() {
        return this.zzb;
    }

    public final i56 getConfig() {
        i56 c = this.zzc;
        // An unset config reads as i56.C() rather than null.
        return (c == null) ? i56.C() : c;
    }

    public final xb6 getKey() {
        return this.zzd;
    }

    public final xb6 getValue() {
        return this.zze;
    }

    public final void setConfig(i56 value) {
        this.zzc = value;
        // Sets bit 1 of zza to mark the config as present. The key and value setters keep no such
        // bit.
        this.zza |= 1;
    }

    public final void setKey(xb6 value) {
        // getClass rejects a null value with NullPointerException before the field is replaced.
        value.getClass();
        this.zzd = value;
    }

    public final void setValue(vb6 value) {
        value.getClass();
        this.zze = value;
    }

    @Override
    public final Object w(int method, lc6 arg) {
        int ordinal = MathUtils.B(method);
        // Ordinal 0 answers byte 1. Ordinal 1, and any ordinal above 6, reaches throw null and
        // fails with NullPointerException.
        if(ordinal == 0) {
            return (byte)1;
        }
        if(ordinal != 2) {
            if(ordinal == 3) {
                return new ConfigMessage2();
            }
            if(ordinal != 4) {
                if(ordinal == 5) {
                    return ConfigMessage2.defaultInstance;
                }
                if(ordinal != 6) {
                    throw null;
                }
                // Double-checked locking on the volatile field means at most one MessageFactory is
                // built, even when several threads ask at once.
                MessageParser result = ConfigMessage2.parser;
                if(result == null) {
                    synchronized(ConfigMessage2.class) {
                        result = ConfigMessage2.parser;
                        if(result == null) {
                            result = new MessageFactory(ConfigMessage2.defaultInstance);
                            ConfigMessage2.parser = result;
                        }
                    }
                }

                return result;
            }

            // Ordinal 4 returns a new o56 builder seeded from the default instance.
            return new o56(ConfigMessage2.defaultInstance);
        }

        // Ordinal 2 returns field info for the default instance, with an empty descriptor string
        // and five empty entries.
        Object[] objects = {"", "", "", "", ""};
        return new ProtoRawInfo(ConfigMessage2.defaultInstance, "", objects);
    }
}
