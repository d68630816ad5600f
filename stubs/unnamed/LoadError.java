package unnamed;

/** Stand-in for the ads SDK's load error (Google Mobile Ads is not served here). */
public final class LoadError {
    public final String message;

    public LoadError(String message) {
        this.message = message;
    }
}
