package unnamed;

public interface RequestFactory {
    /**
     * Implementations turn one ce4 request into a kf1.
     */
    kf1 create(final ce4 request);
}
