package unnamed;

import kotlin.jvm.functions.Function2;

/** Kotlin's Function2 under its shrunk name. */
public interface c01 extends Function2<Object, Object, Object> {
}
