package b6;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's parameter null check under its shrunk name. */
public final class i_2 {
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
