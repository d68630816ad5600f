package unnamed;

/** Kotlin's error(message) under its shrunk name. */
public final class nl0 {
    public static IllegalStateException e(String message) {
        return new IllegalStateException(message);
    }
}
