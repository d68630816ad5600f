/*
 * Adds no behavior of its own; only passes the source to ListBuilder.
 */
package unnamed;

public final class ForwardingWrapper extends ListBuilder {
    public ForwardingWrapper(ListSource source) {
        super(source);
    }
}
