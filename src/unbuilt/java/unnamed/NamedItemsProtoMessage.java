/*
 * Protobuf-lite message carrying a name string, an items byte string and an int flags field, with
 * all generic work routed through w(). w() maps the method code to an index and returns, per
 * index, the shared parser, the default instance, a builder, a new instance, message info, or the
 * byte 1. An index with no case goes to the default branch and throws.
 */
package unnamed;

public final class NamedItemsProtoMessage extends GeneratedMessageLite {
    private static final NamedItemsProtoMessage DEFAULT_INSTANCE;
    /**
     * Marked volatile so a parser published by one thread is seen fully built by others on the
     * lock-free first read.
     */
    private static volatile Parser PARSER;
    private ByteString items;
    private int flags;
    private String name;

    static {
        final NamedItemsProtoMessage defaultInstance = new NamedItemsProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(NamedItemsProtoMessage.class, defaultInstance);
    }

    public NamedItemsProtoMessage() {
        this.name = "";
        this.items = ByteString.Y;
    }

    @Override
    public final Object w(int method, final GeneratedMessageLite generatedMessageLite) {
        switch (MathUtils.toIndex(method)) {
            default: {
                throw null;
            }
            case 6: {
                Parser parser;
                if ((parser = NamedItemsProtoMessage.PARSER) == null) {
                    // The re-read under the class lock ensures that only one parser is ever
                    // created, even when threads race past the first null check.
                    synchronized (NamedItemsProtoMessage.class) {
                        parser = NamedItemsProtoMessage.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(NamedItemsProtoMessage.DEFAULT_INSTANCE);
                            NamedItemsProtoMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return NamedItemsProtoMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new NamedItemsMessageBuilder(NamedItemsProtoMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                // A new mutable instance, separate from DEFAULT_INSTANCE, which stays shared.
                return new NamedItemsProtoMessage();
            }
            case 2: {
                return new RawMessageInfo(NamedItemsProtoMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
