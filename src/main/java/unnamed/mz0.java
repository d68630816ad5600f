package unnamed;

import kotlin.jvm.functions.Function0;

/** Kotlin's Function0 under its shrunk name: b() is invoke(). */
public interface mz0 extends Function0<Object> {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }
}
