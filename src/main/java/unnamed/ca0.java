package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** The coroutine-suspended marker under its shrunk name. */
public final class ca0 {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
