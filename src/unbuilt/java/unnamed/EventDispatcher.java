/*
 * Turns connection callbacks into events for the inherited dispatch method: open and close send
 * shared singleton events, while each incoming message is wrapped in a new ListenerEvent.
 */
package unnamed;

import java.util.Set;

public final class EventDispatcher extends ListenerDispatcher implements ConnectionListener {

    public EventDispatcher(Set headers) {
        super(headers);
    }

    @Override public final void onOpen() {
        dispatch(BuilderOptions.INSTANCE);
    }

    @Override public final void onMessage(IncomingMessage bytes) {
        dispatch(new ListenerEvent(bytes, 15));
    }

    @Override public final synchronized void onClose() {
        dispatch(CloseAction.INSTANCE);
    }
}
