/*
 * A lite message type with no data fields. Its static block makes the shared default instance and
 * registers it with the base class before any use. dynamicMethod picks a result by i minus 1.
 */
package unnamed;

public final class SettingsMessage3 extends LiteMessage {
    private static final SettingsMessage3 DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean isInitialized;

    public SettingsMessage3() {
    }

    @Override
    public final Object dynamicMethod(int i) {
        // i = 1 gives the byte 1, i = 3 a schema info built on the default instance, i = 4 a new
        // instance, i = 5 a factory holding the default instance and i = 6 the default instance
        // itself.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(SettingsMessage3.DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new SettingsMessage3();
            case 4:
                return new DefaultInstanceFactory(SettingsMessage3.DEFAULT_INSTANCE);
            case 5:
                return SettingsMessage3.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        SettingsMessage3 settingsMessage = new SettingsMessage3();
        DEFAULT_INSTANCE = settingsMessage;
        LiteMessage.registerDefaultInstance(SettingsMessage3.class, settingsMessage);
    }
}
