/*
 * Only on Android API levels 26 and 27, forwards a throwable to the thread pre-handler obtained
 * through reflection on java.lang.Thread. On other API levels handleException does nothing. The
 * reflective lookup runs once, and its outcome, either the method or null, is cached in a volatile
 * field.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends l implements r90 {

    // holds itself until Thread's pre-handler getter has been looked up, then the method or null
    private volatile Object preHandler;

    public PreHandlerExceptionHandler() {
        super(f21.g0);
        // Using this as the sentinel lets null mean a finished lookup that found nothing, so a
        // failed lookup is not retried.
        this.preHandler = this;
    }

    public final void handleException(Throwable th) throws IllegalAccessException, InvocationTargetException {
        Method method;
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {

            if (this.preHandler != this) {
                method = (Method) this.preHandler;
            } else {
                try {
                    method = Class.forName("java.lang.Thread").getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // A method that is not both public and static is rejected, since it is invoked
                    // with a null receiver.
                    if ((!Modifier.isPublic(method.getModifiers())) || (!Modifier.isStatic(method.getModifiers()))) {
                        method = null;
                    }
                } catch (Throwable th2) {
                    method = null;
                }
                this.preHandler = method;
            }
            if (method != null) {
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
                // Called with no receiver and no arguments. A null result or one that is not an
                // UncaughtExceptionHandler is ignored.
                Object result = method.invoke(null, new Object[0]);
                if (result instanceof Thread.UncaughtExceptionHandler) {
                    uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) result;
                }
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
                }
            }
        }
    }
}
