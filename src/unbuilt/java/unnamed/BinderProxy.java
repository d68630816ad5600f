/*
 * Thin rd3 subclass that forwards its binder, string and int unchanged.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends rd3
{
    public BinderProxy(final IBinder binder, final String s, final int n) {
        super(binder, s, n);
    }
}
