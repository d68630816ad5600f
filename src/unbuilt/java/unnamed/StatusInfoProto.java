/*
 * Message type on the lc6 base with a name string and three int fields. It registers a static
 * default instance when the class loads and gets builders through r. Its w method answers numbered
 * requests for a builder, a new instance, the parser or the field info.
 */
package unnamed;

public final class StatusInfoProto extends lc6 {
    private static final StatusInfoProto defaultInstance;
    private static volatile MessageParser parser;
    private int zzb;
    private int zzc;
    private String zza;
    private int zzd;

    static {
        lc6.u(StatusInfoProto.class, defaultInstance = new StatusInfoProto());
    }

    public StatusInfoProto() {
        super();
        // The name starts as an empty string rather than null.
        this.zza = "";
    }

    public static o66 newBuilder() {
        return (o66)StatusInfoProto.defaultInstance.r();
    }

    public final void setName(String value) {
        value.getClass();
        this.zza = value;
    }

    public final void setLevel(int value) {
        // Level is stored exactly as given, with no offset.
        this.zzc = value;
    }

    public final void setKind(int value) {
        // Value 1 is rejected: tc6.a runs and throw null ends in an exception. Other values are
        // stored minus 2, so 2 becomes 0 and 5 becomes 3.
        if(value == 1) {
            tc6.a();
            throw null;
        }

        this.zzb = value - 2;
    }

    public final void setStatus(int value) {
        if(value == 1) {
            tc6.a();
            throw null;
        }

        // Uses the same mapping as setKind: setStatus(3) stores 1, and 1 throws.
        this.zzd = value - 2;
    }

    @Override
    public final Object w(int method, lc6 arg) {
        int ordinal = MathUtils.B(method);
        if(ordinal == 0) {
            return (byte)1;
        }
        if(ordinal != 2) {
            if(ordinal == 3) {
                return new StatusInfoProto();
            }
            if(ordinal != 4) {
                if(ordinal == 5) {
                    return StatusInfoProto.defaultInstance;
                }
                if(ordinal != 6) {
                    // Ordinal 1, and any ordinal above 6, ends in NullPointerException.
                    throw null;
                }
                // Double-checked locking on the volatile field builds at most one MessageFactory
                // across threads.
                MessageParser result = StatusInfoProto.parser;
                if(result == null) {
                    synchronized(StatusInfoProto.class) {
                        result = StatusInfoProto.parser;
                        if(result == null) {
                            result = new MessageFactory(StatusInfoProto.defaultInstance);
                            StatusInfoProto.parser = result;
                        }
                    }
                }

                return result;
            }

            return new o66(StatusInfoProto.defaultInstance);
        }

        // Field info for the default instance holds an empty descriptor string and four empty
        // entries.
        Object[] objects = {"", "", "", ""};
        return new ProtoRawInfo(StatusInfoProto.defaultInstance, "", objects);
    }
}
