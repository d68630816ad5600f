package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** kotlin.jvm.internal.Intrinsics under its shrunk name. */
public final class ib1 {
    public static boolean c(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void z(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
