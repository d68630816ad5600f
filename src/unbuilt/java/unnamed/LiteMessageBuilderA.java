/*
 * Builder subclass that only forwards its default instance to the parent.
 */
package unnamed;

public final class LiteMessageBuilderA extends jc6 {
    public LiteMessageBuilderA(final lc6 defaultInstance) {
        super(defaultInstance);
    }
}
