/*
 * Unchecked exception whose cause and default message come from the wrapped Throwable.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
   public WrappedException(Throwable cause) {
      super(cause);
   }
}
