package unnamed;

/**
 * Checked exception, so callers must catch or declare it. Both constructors pass straight to
 * Exception.
 */
public final class AppException extends Exception {
   public AppException(String message) {
      super(message);
   }

   public AppException(String message, Throwable cause) {
      super(message, cause);
   }
}
