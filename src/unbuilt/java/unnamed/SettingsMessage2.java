/*
 * A protobuf-lite message holding an optional nested message and a byte payload, with presence
 * recorded in bitField0_. A single default instance is built in the static block and registered
 * with GeneratedMessageLite. That instance backs getDefaultInstance, the builder and the parser.
 * The runtime calls w with an operation ordinal to get the message info, a new instance, a
 * builder, the default instance or the shared parser.
 */
package unnamed;

public final class SettingsMessage2 extends GeneratedMessageLite {
    private int bitField0_;
    private NestedMessage subMessage_;
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private ByteString payload_ = ByteString.EMPTY;

    static {
        SettingsMessage2 settingsMessage2 = new SettingsMessage2();
        DEFAULT_INSTANCE = settingsMessage2;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage2.class, settingsMessage2);
    }

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Tests bit 0x1 of bitField0_; hasPayload tests bit 0x2.
     */
    public final boolean hasBitField() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * Never returns null: an unset field yields the nested type's default instance.
     */
    public final NestedMessage getSubMessage() {
        NestedMessage subMessage = this.subMessage_;
        if (subMessage == null) {
            subMessage = NestedMessage.getDefaultInstance();
        }

        return subMessage;
    }

    public final boolean hasPayload() {
        return (this.bitField0_ & 2) != 0;
    }

    public final ByteString getPayload() {
        return this.payload_;
    }

    // Dispatches the generated-message operations by their index.
    @Override
    public final Object w(int method, GeneratedMessageLite message) {
        switch (CommonUtils.methodOrdinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};

                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SettingsMessage2();
            case 4:
                return new SettingsMessage2Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the class, with PARSER volatile, creates the parser
                // once and publishes it to every thread.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            // Any unlisted ordinal throws a NullPointerException.
            default:
                throw null;
        }
    }
}
