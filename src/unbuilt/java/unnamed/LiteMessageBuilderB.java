/*
 * Second builder subclass; it likewise passes its default instance upward.
 */
package unnamed;

public final class LiteMessageBuilderB extends jc6 {
    public LiteMessageBuilderB(final lc6 defaultInstance) {
        super(defaultInstance);
    }
}
