/*
 * Static helpers that each throw one exception type, so a call site can fail in a single call;
 * none of them returns normally. GeneralSecurityException, IOException and RemoteException are
 * raised through rethrowUnchecked without a throws clause. Instances act as a value callback and a
 * mapper. The preset instances carry modes 15 to 19, and the FilterItem constructor fixes mode 22
 * without storing its argument.
 */
package unnamed;

import android.os.RemoteException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;

public final class ExceptionThrower implements h80, Mapper, Marker {
    public static final ExceptionThrower ALWAYS_15 = new ExceptionThrower(15);
    public static final ExceptionThrower ALWAYS_16 = new ExceptionThrower(16);
    public static final ExceptionThrower ALWAYS_17 = new ExceptionThrower(17);
    public static final ExceptionThrower ALWAYS_18 = new ExceptionThrower(18);
    public static final ExceptionThrower ALWAYS_19 = new ExceptionThrower(19);
    public final int mode;

    public ExceptionThrower(FilterItem item) {
        this.mode = 22;
    }

    public ExceptionThrower(int mode) {
        this.mode = mode;
    }

    /**
     * Any object becomes the detail message; if it is a Throwable, AssertionError also makes it
     * the cause.
     */
    public static void throwAssertionError(Object detail) {
        throw new AssertionError(detail);
    }

    /**
     * The message is prefix followed by String.valueOf(value), so a null value prints as "null";
     * the other prefix helpers build messages the same way.
     */
    public static void throwFileNotFound(Object value, String prefix) throws FileNotFoundException {
        throw new FileNotFoundException((new StringBuilder(prefix)).append(value).toString());
    }

    /**
     * The catch receives the exception just thrown and passes it to rethrowUnchecked, so the
     * checked GeneralSecurityException escapes without being declared.
     */
    public static void throwGeneralSecurity(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void throwIOException(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void throwIOWithMessage(Object value, String prefix) throws IOException {
        throw new IOException((new StringBuilder(prefix)).append(value).toString());
    }

    /**
     * Calls toString on the message, so a null message raises NullPointerException instead.
     */
    public static void throwIllegalArgument(Object message) {
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalArgumentWithMessage(Object value, String prefix) {
        throw new IllegalArgumentException((new StringBuilder(prefix)).append(value).toString());
    }

    /**
     * The three parts are joined with no separator, and cause is chained.
     */
    public static void throwIllegalState(Object first, Object second, Object third, Throwable cause) {
        String message = (new StringBuilder()).append(first).append(second).append(third).toString();
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalState(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    /**
     * Appends to the caller's builder, so that builder is changed before the throw.
     */
    public static void throwIllegalStateFromBuilder(StringBuilder builder, Object value) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateWithMessage(Object message, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(message).toString());
    }

    /**
     * A RemoteException with no message, thrown unchecked like the other checked types.
     */
    public static void throwRemoteException() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    public static void throwRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void throwRuntime(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) {
        throw new RuntimeException((new StringBuilder(prefix)).append(value).toString(), cause);
    }

    public static void throwCheckedFailure(String message) throws CheckedFailureException {
        throw new CheckedFailureException(message);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwWrapped(Throwable cause) {
        throw new CoroutineStateException(cause);
    }

    @Override
    public void accept(Object value) {
        // Throws ClassCastException for a non-Holder and NullPointerException when holder.value is
        // null; otherwise it does nothing.
        Holder holder = (Holder)value;
        holder.value.getClass();
    }

    @Override
    public Object apply(Object value) {
        // Returns field c of the cast argument; any other type raises ClassCastException.
        return ((cx2)value).c;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the erased type variable is unchecked, so the original throwable is thrown
        // unchanged; the RuntimeException return type lets callers write throw
        // rethrowUnchecked(e).
        throw (T) thrown;
    }
}
