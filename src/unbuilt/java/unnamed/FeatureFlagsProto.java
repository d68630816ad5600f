/*
 * Message class whose single default instance is registered with lc6 when the class loads. Its w
 * method answers lc6's requests chosen by an index: a byte marker, a schema description, a new
 * instance, a builder, the default instance or a lazily created parser.
 */
package unnamed;

public final class FeatureFlagsProto extends lc6 {
    public static final int KIND_ONE = 1;
    public static final int KIND_THREE = 3;
    public static final int KIND_TWO = 2;
    private static final FeatureFlagsProto DEFAULT_INSTANCE = new FeatureFlagsProto();
    private int bitField;
    private NestedConfig nestedConfig;
    private NestedOptions nestedOptions;
    private static volatile ld6 PARSER;
    /**
     * Starts at 1000, so each new instance carries that timeout until it is changed.
     */
    private int timeoutMillis = 1000;

    static {
        lc6.u(FeatureFlagsProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object w(int i, lc6 message) {
        // MathUtils.getMethodIndex maps i to a case. Any index not listed, including 1, reaches
        // the default branch and throws a NullPointerException.
        switch (MathUtils.getMethodIndex(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", EnumValueVerifier.INSTANCE, "", ""};
                FeatureFlagsProto featureFlagsProto = DEFAULT_INSTANCE;
                return new pd6(featureFlagsProto, "", objArr);
            case 3:
                return new FeatureFlagsProto();
            case 4:
                return new FeatureFlagsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read without the lock, then again
                // under the class lock, so racing threads create only one parser.
                ld6 messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (FeatureFlagsProto.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new kc6(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
