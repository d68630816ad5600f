/*
 * jc6 subclass whose constructor passes the given lc6 straight to the parent.
 */
package unnamed;

public final class ReadOnlyMessageBuilder extends jc6
{
    public ReadOnlyMessageBuilder(final lc6 generatedMessageLite) {
        super(generatedMessageLite);
    }
}
