/*
 * Mapper that ignores its input and reads a held future, blocking until it is done. It then calls
 * a on the hs result for kind 0, or b for any other kind.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class FutureResultMapper implements ld {
    public final kf1 future;
    public final int kind;

    public FutureResultMapper(int kind, kf1 future) {
        super();
        this.kind = kind;
        this.future = future;
    }

    @Override
    public final kf1 apply(Object arg) throws InterruptedException, ExecutionException {
        switch(this.kind) {
            case 0: {
                hs input = (hs)arg;
                // get blocks the calling thread and passes InterruptedException or
                // ExecutionException from the future straight to the caller.
                return ((hs)this.future.get()).a();
            }
            default: {
                Void ignored = (Void)arg;
                return ((hs)this.future.get()).b();
            }
        }
    }
}
