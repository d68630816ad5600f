/*
 * Builder for lc6 messages that adds nothing to jc6 and passes the message to its constructor.
 */
package unnamed;

public final class MessageBuilder extends jc6 {
    public MessageBuilder(lc6 msg) {
        super(msg);
    }
}
