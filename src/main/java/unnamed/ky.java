package unnamed;

import kotlin.ResultKt;

/** kotlin.ResultKt under its shrunk name. */
public final class ky {
    /** Throws the failure a resumed result holds. */
    public static void w(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object fail(Throwable error) {
        return ResultKt.createFailure(error);
    }
}
