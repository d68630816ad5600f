/*
 * Protocol message class with title and summary strings that default to empty. One default
 * instance is created and registered at class load, and dynamicMethod answers framework requests
 * by case number.
 */
package unnamed;

public final class SettingsMessage extends ProtoMessage {
    private static volatile ProtoParser PARSER;
    private int bitField;

    static {
        // The static block sets DEFAULT_INSTANCE before any case below can return it or build a
        // builder or parser from it.
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }


    private String title = "";
    private String summary = "";

    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage otherMessage) {
        // The method code is first mapped to an ordinal: 0 returns byte 1, 2 schema info, 3 a
        // fresh instance, 4 a builder, 5 the default instance and 6 the shared parser.
        int enumVal = EnumIndex.ordinalOf(methodToInvoke);

        switch (enumVal) {

            case 0: {
                return (byte) 1;
            }

            case 2: {

                Object[] fields = new Object[] {
                        "",
                        "",
                        ""
                };

                return new MessageSchemaInfo(SettingsMessage.DEFAULT_INSTANCE, "", fields);
            }

            case 3: {
                return new SettingsMessage();
            }

            case 4: {
                return new SettingsMessageBuilder(SettingsMessage.DEFAULT_INSTANCE);
            }

            case 5: {
                return SettingsMessage.DEFAULT_INSTANCE;
            }

            case 6: {
                // The parser is created lazily with double-checked locking; PARSER is volatile, so
                // a thread that sees it non-null also sees a fully built parser.
                if (PARSER == null) {
                    synchronized (SettingsMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceParser(SettingsMessage.DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }

        // Any other ordinal, including 1, reaches throw null, which raises NullPointerException.
        throw null;
    }

    private static final SettingsMessage DEFAULT_INSTANCE;
}
