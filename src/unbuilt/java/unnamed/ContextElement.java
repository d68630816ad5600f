/*
 * Context element that wraps a v12 delegate under one static KEY shared by every instance. Adding,
 * removing and looking up go through bf2 helpers. Folding applies the operation once, to this
 * element alone.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContextElement implements r90 {
    public static final ej6 KEY;
    public final v12 delegate;

    static {
        KEY = new ej6();
    }

    public ContextElement(v12 delegate) {
        super();
        // A null delegate fails here with NullPointerException rather than later on use.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final t90 u(t90 context) {
        return bf2.t(this, context);
    }

    @Override
    public final t90 p(s90 key) {
        return bf2.q(this, key);
    }

    @Override
    public final Object o(Object initial, Function2<Object, Object, Object> operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final r90 v(s90 key) {
        return bf2.f(this, key);
    }

    @Override
    public final s90 getKey() {
        return ContextElement.KEY;
    }
}
