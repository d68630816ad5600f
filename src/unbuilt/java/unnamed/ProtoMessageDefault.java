/*
 * Message class with one payload field. When the class loads, it creates a default instance and
 * registers it with lc6. The static helpers parse, build and fetch the parser through that
 * instance, and w answers lc6 requests by case number. The payload starts at xb6.Y and cannot be
 * set to null. The parser is created lazily once and then shared by all threads.
 */
package unnamed;

public final class ProtoMessageDefault extends lc6 {
    private static final ProtoMessageDefault defaultInstance;
    private int bitField;
    private xb6 payload;
    /**
     * volatile, so a parser published inside the synchronized block is seen fully built by threads
     * that read it without the lock.
     */
    private static volatile MessageParser parser;

    static {
        ProtoMessageDefault instance = new ProtoMessageDefault();
        defaultInstance = instance;
        lc6.u(ProtoMessageDefault.class, instance);
    }

    public ProtoMessageDefault() {
        super();
        // Starts at xb6.Y rather than null, and setPayload rejects null, so getPayload never
        // returns null.
        this.payload = xb6.Y;
    }

    public static ProtoMessageDefault parseFrom(xb6 byteString, ec6 extensionRegistry) {
        // Parsing goes to lc6.m with the default instance as the prototype, and the result is cast
        // back to this type.
        return (ProtoMessageDefault) lc6.m(ProtoMessageDefault.defaultInstance, byteString, extensionRegistry);
    }

    public static ProtoMessageDefaultBuilder newBuilder() {
        return ((ProtoMessageDefaultBuilder)ProtoMessageDefault.defaultInstance.r());
    }

    public static MessageParser getParser() {
        return ProtoMessageDefault.defaultInstance.o();
    }

    public final int getBitField() {
        return this.bitField;
    }

    public final xb6 getPayload() {
        return this.payload;
    }

    public final void setPayload(xb6 payload) {
        // Throws NullPointerException for null before the field is assigned, keeping the non-null
        // rule.
        payload.getClass();
        this.payload = payload;
    }

    @Override
    public final Object w(int i, lc6 defaultInstance) {
        Object result;
        // After MathUtils.toCase: 0 gives the byte 1, 2 a pd6 over the default instance with a
        // two-entry array, 3 a new instance, 4 a builder, 5 the default, 6 the shared parser; 1
        // and any other case throw NullPointerException.
        switch (MathUtils.toCase(i)) {
            case 0: {
                result = (byte) 1;
                break;
            }
            case 2: {
                result = new pd6(ProtoMessageDefault.defaultInstance, "", new Object[]{"", ""});
                break;
            }
            case 3: {
                result = new ProtoMessageDefault();
                break;
            }
            case 4: {
                result = new ProtoMessageDefaultBuilder(ProtoMessageDefault.defaultInstance);
                break;
            }
            case 5: {
                result = ProtoMessageDefault.defaultInstance;
                break;
            }
            case 6: {
                // Double-checked locking: the unlocked read serves the common case, and the second
                // read under the class lock stops two threads from each creating a MessageFactory.
                MessageParser current = ProtoMessageDefault.parser;
                if(current != null) {
                    result = current;
                } else {
                    synchronized(ProtoMessageDefault.class) {
                        current = ProtoMessageDefault.parser;
                        if(current == null) {
                            current = new MessageFactory(ProtoMessageDefault.defaultInstance);
                            ProtoMessageDefault.parser = current;
                        }
                    }

                    result = current;
                }

                break;
            }
            default: {
                throw null;
            }
        }

        return result;
    }
}
