/*
 * Protobuf-lite message holding a single text string plus an int flags field, with its generic
 * operations dispatched by w(). Each method code is mapped to an index; the matching case returns
 * the lazily built parser, the registered default instance, a builder, a new instance, message
 * info, or the byte 1, and unknown indexes throw.
 */
package unnamed;

public final class StringProtoMessage extends GeneratedMessageLite {
    private static final StringProtoMessage DEFAULT_INSTANCE;
    /**
     * volatile lets the unlocked fast-path read in w() see a parser that another thread has
     * finished publishing.
     */
    private static volatile Parser PARSER;
    private int flags;
    private String text;

    static {
        final StringProtoMessage defaultInstance = new StringProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StringProtoMessage.class, defaultInstance);
    }

    public StringProtoMessage() {
        this.text = "";
    }

    @Override
    public final Object w(int method, final GeneratedMessageLite generatedMessageLite) {
        switch (MathUtils.toIndex(method)) {
            default: {
                throw null;
            }
            case 6: {
                Parser parser;
                if ((parser = StringProtoMessage.PARSER) == null) {
                    // Checking again inside the lock stops two threads that both saw null from
                    // each building a parser.
                    synchronized (StringProtoMessage.class) {
                        parser = StringProtoMessage.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(StringProtoMessage.DEFAULT_INSTANCE);
                            StringProtoMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return StringProtoMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new StringMessageBuilder(StringProtoMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                // Each call gives a fresh instance; DEFAULT_INSTANCE is never handed out for
                // mutation here.
                return new StringProtoMessage();
            }
            case 2: {
                return new RawMessageInfo(StringProtoMessage.DEFAULT_INSTANCE, "", new Object[] { "", "" });
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
