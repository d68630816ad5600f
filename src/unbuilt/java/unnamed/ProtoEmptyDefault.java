/*
 * Message class with no fields. When the class loads, it creates a static default instance and
 * registers it with wp6. f answers base-class requests by integer code.
 */
package unnamed;

public final class ProtoEmptyDefault extends wp6 {
    private static final ProtoEmptyDefault defaultInstance;

    static {
        ProtoEmptyDefault instance = new ProtoEmptyDefault();
        defaultInstance = instance;
        wp6.l(ProtoEmptyDefault.class, instance);
    }

    public ProtoEmptyDefault() {
        super();
    }

    @Override
    public final Object f(int i) {
        Object result;
        // Codes shift down by one: 1 gives the byte 1, 3 a br6 over the default instance, 4 a
        // fresh instance, 5 a builder, 6 the shared default; 2 and any other code throw
        // NullPointerException through throw null.
        switch (i - 1) {
            case 0: {
                result = (byte) 1;
                break;
            }
            case 2: {
                result = new br6(ProtoEmptyDefault.defaultInstance, "", null);
                break;
            }
            case 3: {
                result = new ProtoEmptyDefault();
                break;
            }
            case 4: {
                result = new ProtoEmptyDefaultBuilder(ProtoEmptyDefault.defaultInstance);
                break;
            }
            case 5: {
                result = ProtoEmptyDefault.defaultInstance;
                break;
            }
            default: {
                throw null;
            }
        }

        return result;
    }
}
