package unnamed;

/**
 * Stand-in for the ads SDK's AdSize (Google Mobile Ads is not served here): a banner size in dp,
 * with the invalid and fallback sizes and the adaptive mark the app sets.
 */
public final class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);
    public static final AdSize FALLBACK = new AdSize(320, 50);

    public final int width;
    public final int height;
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
