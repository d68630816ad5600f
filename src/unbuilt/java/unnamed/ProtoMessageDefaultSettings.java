package unnamed;

public final class ProtoMessageDefaultSettings extends lc6 {
    private static final ProtoMessageDefaultSettings defaultInstance;
    private int bitField;
    private ConfigMessage config;
    private int count;
    private int limit;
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
        return ProtoMessageDefaultSettings.defaultInstance;
    }

    public final ConfigMessage getConfig() {
        ConfigMessage defaultInstance1 = this.config;
        if(defaultInstance1 == null) {
            defaultInstance1 = ConfigMessage.getDefaultInstance();
        }

        return defaultInstance1;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getLimit() {
        return this.limit;
    }

    @Override
    public final Object w(int i, lc6 defaultInstance) {
        MessageParser parser1;
        Object v1_1;
        switch (MathUtils.toCase(i)) {
            case 0: {
                v1_1 = (byte) 1;
                break;
            }
            case 2: {
                v1_1 = new pd6(ProtoMessageDefaultSettings.defaultInstance, "", new Object[]{"", "", "", ""});
                break;
            }
            case 3: {
                v1_1 = new ProtoMessageDefaultSettings();
                break;
            }
            case 4: {
                v1_1 = new ProtoMessageDefaultSettingsBuilder(ProtoMessageDefaultSettings.defaultInstance);
                break;
            }
            case 5: {
                v1_1 = ProtoMessageDefaultSettings.defaultInstance;
                break;
            }
            case 6: {
                parser1 = ProtoMessageDefaultSettings.parser;
                if(parser1 != null) {
                    v1_1 = parser1;
                } else {
                    synchronized(ProtoMessageDefaultSettings.class) {
                        parser1 = ProtoMessageDefaultSettings.parser;
                        if(parser1 == null) {
                            parser1 = new MessageFactory(ProtoMessageDefaultSettings.defaultInstance);
                            ProtoMessageDefaultSettings.parser = parser1;
                        }
                    }

                    v1_1 = parser1;
                }

                break;
            }
            default: {
                throw null;
            }
        }

        return v1_1;
    }

    public final void setConfig(ConfigMessage config) {
        this.config = config;
        this.bitField |= 1;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
