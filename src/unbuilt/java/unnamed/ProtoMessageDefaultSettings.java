/*
 * Message class with a config submessage and two int fields, count and limit. When the class
 * loads, it creates a default instance and registers it with lc6. Static helpers parse and build
 * through that instance, and w answers lc6 requests by case number, creating the shared parser
 * lazily. getConfig falls back to ConfigMessage's default when no config is stored. setConfig
 * records presence in bit 0 of bitField; setCount changes no bits.
 */
package unnamed;

public final class ProtoMessageDefaultSettings extends lc6 {
    private static final ProtoMessageDefaultSettings defaultInstance;
    /**
     * Only bit 0 is written in this class, by setConfig; count and limit have no presence bits
     * here.
     */
    private int bitField;
    private ConfigMessage config;
    private int count;
    private int limit;
    /**
     * volatile, so the parser assigned under the lock is visible fully built to threads that read
     * it without locking.
     */
    private static volatile MessageParser parser;

    static {
        ProtoMessageDefaultSettings instance = new ProtoMessageDefaultSettings();
        defaultInstance = instance;
        lc6.u(ProtoMessageDefaultSettings.class, instance);
    }

    public ProtoMessageDefaultSettings() {
        super();
    }

    public static ProtoMessageDefaultSettings parseFrom(xb6 byteString, ec6 extensionRegistry) {
        return (ProtoMessageDefaultSettings) lc6.m(ProtoMessageDefaultSettings.defaultInstance, byteString, extensionRegistry);
    }

    public static ProtoMessageDefaultSettingsBuilder newBuilder() {
        return ((ProtoMessageDefaultSettingsBuilder)ProtoMessageDefaultSettings.defaultInstance.r());
    }

    public static ProtoMessageDefaultSettings getDefaultInstance() {
        // Returns the shared instance itself, the same object that parseFrom, newBuilder and w
        // work from.
        return ProtoMessageDefaultSettings.defaultInstance;
    }

    public final ConfigMessage getConfig() {
        ConfigMessage config = this.config;
        if(config == null) {
            // An unset config reads as ConfigMessage's default instance, so a message with no
            // config still returns a usable value.
            config = ConfigMessage.getDefaultInstance();
        }

        return config;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getLimit() {
        return this.limit;
    }

    @Override
    public final Object w(int i, lc6 defaultInstance) {
        MessageParser current;
        Object result;
        // After MathUtils.toCase: 0 gives the byte 1, 2 a pd6 over the default instance with a
        // four-entry array, 3 a new instance, 4 a builder, 5 the default, 6 the parser; 1 and any
        // other case throw NullPointerException.
        switch (MathUtils.toCase(i)) {
            case 0: {
                result = (byte) 1;
                break;
            }
            case 2: {
                result = new pd6(ProtoMessageDefaultSettings.defaultInstance, "", new Object[]{"", "", "", ""});
                break;
            }
            case 3: {
                result = new ProtoMessageDefaultSettings();
                break;
            }
            case 4: {
                result = new ProtoMessageDefaultSettingsBuilder(ProtoMessageDefaultSettings.defaultInstance);
                break;
            }
            case 5: {
                result = ProtoMessageDefaultSettings.defaultInstance;
                break;
            }
            case 6: {
                // Double-checked locking: the first read skips the lock once the parser exists,
                // and the re-read under the class lock stops two threads from each creating a
                // MessageFactory.
                current = ProtoMessageDefaultSettings.parser;
                if(current != null) {
                    result = current;
                } else {
                    synchronized(ProtoMessageDefaultSettings.class) {
                        current = ProtoMessageDefaultSettings.parser;
                        if(current == null) {
                            current = new MessageFactory(ProtoMessageDefaultSettings.defaultInstance);
                            ProtoMessageDefaultSettings.parser = current;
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

    public final void setConfig(ConfigMessage config) {
        this.config = config;
        // OR keeps any bits already set; for example, bitField 0b10 becomes 0b11.
        this.bitField |= 1;
    }

    public final void setCount(int count) {
        // Unlike setConfig, leaves bitField unchanged.
        this.count = count;
    }
}
