/*
 * Wraps a SourceDelegate by passing it straight to BaseSourceWrapper, adding no behaviour of its
 * own.
 */
package unnamed;

public final class WrappedSource extends BaseSourceWrapper
{
    public WrappedSource(SourceDelegate source) {
        super(source);
    }
}
