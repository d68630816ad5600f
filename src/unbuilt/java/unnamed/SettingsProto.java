/*
 * Protobuf-lite style message with a single ByteString payload, which defaults to empty, and a bit
 * field. A shared default instance is registered at class load and serves as the template for
 * parsing and builders, while dynamicMethod answers the base class's per-operation requests.
 */
package unnamed;

public final class SettingsProto extends GeneratedMessageLite {
    /**
     * Created lazily under the class lock; volatile so other threads see a fully built parser.
     */
    private static volatile MessageParser PARSER;
    private static final SettingsProto DEFAULT_INSTANCE;
    private int bitField;
    private ByteString payload = ByteString.EMPTY;

    static {
        SettingsProto settingsProto = new SettingsProto();
        DEFAULT_INSTANCE = settingsProto;
        GeneratedMessageLite.registerDefaultInstance(SettingsProto.class, settingsProto);
    }

    public static SettingsProto parseFrom(ByteString byteString, ExtensionRegistry registry) {
        return (SettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, registry);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageParser getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final int getBitField(){
        return bitField;
    }

    public final ByteString getPayload() {
        return payload;
    }

    public final void setPayload(ByteString payload) {
        // Throws NullPointerException on null, so payload is never null.
        payload.getClass();
        this.payload = payload;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite arg) {
        MessageParser parser;
        // Ordinal 1 has no case and, like any unknown ordinal, reaches throw null, which raises
        // NullPointerException.
        switch (MathUtils.toOrdinal(method)) {
            case 0:
                return (byte) 1;

            case 2: {
                Object[] objects = new Object[]{"", ""};
                return new ProtoRawInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new SettingsProto();
            }
            case 4: {
                return new SettingsBuilder(DEFAULT_INSTANCE);
            }
            case 5:
                return DEFAULT_INSTANCE;

            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // Checked again inside the lock so that only one parser is built even
                            // when threads race past the first check.
                            parser = new MessageFactory(SettingsProto.DEFAULT_INSTANCE);
                            PARSER= parser;
                        }
                    }
                }
                return parser;

            default:
                throw null;
        }
    }
}
