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
        Object object2;
        switch (i - 1) {
            case 0: {
                object2 = (byte) 1;
                break;
            }
            case 2: {
                object2 = new br6(ProtoEmptyDefault.defaultInstance, "", null);
                break;
            }
            case 3: {
                object2 = new ProtoEmptyDefault();
                break;
            }
            case 4: {
                object2 = new ProtoEmptyDefaultBuilder(ProtoEmptyDefault.defaultInstance);
                break;
            }
            case 5: {
                object2 = ProtoEmptyDefault.defaultInstance;
                break;
            }
            default: {
                throw null;
            }
        }

        return object2;
    }
}
