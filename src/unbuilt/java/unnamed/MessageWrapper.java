/*
 * Concrete subclass of jc6 that only passes the given lc6 message to its superclass constructor.
 */
package unnamed;

public final class MessageWrapper extends jc6 {
    public MessageWrapper(lc6 message) {
        super(message);
    }
}
