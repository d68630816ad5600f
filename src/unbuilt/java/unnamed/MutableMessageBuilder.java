/*
 * jc6 subclass whose constructor passes the given lc6 straight to the parent.
 */
package unnamed;

public final class MutableMessageBuilder extends jc6
{
    public MutableMessageBuilder(final lc6 generatedMessageLite) {
        super(generatedMessageLite);
    }
}
