package unnamed;

import android.os.Environment;

/** Kind 13: the all-files-access screen has returned; fn gets whether access is now given. */
public final class ActionCallback implements mz0 {
    public final oz0 fn;
    public final int kind;

    public ActionCallback(oz0 fn, int kind) {
        this.fn = fn;
        this.kind = kind;
    }

    @Override
    public final Object b() {
        return fn.a(Environment.isExternalStorageManager());
    }
}
