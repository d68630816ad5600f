/*
 * Wraps a Function1 so it can run later as a no-argument Function0.
 */
package unnamed;

import android.os.Environment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Kind 13: the all-files-access screen has returned; fn gets whether access is now given. */
public final class ActionCallback implements Function0<Object> {
    public final Function1<Object, Object> fn;
    public final int kind;

    public ActionCallback(Function1<Object, Object> fn, int kind) {
        this.fn = fn;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Checked when invoked, not when built, so fn gets the access state at the moment of the
        // call.
        return fn.invoke(Environment.isExternalStorageManager());
    }
}
