/*
 * Routes session callbacks to whichever targets are currently set. Request, event, handleMessage,
 * progress, text and lifecycle callbacks go to the delegate; code, state and notifyMessage
 * notifications go to the listener; close goes to both. Every method is synchronized on the
 * instance, so a forward and a swap through setDelegate or setListener cannot interleave. A target
 * that is null at the moment of a call simply receives nothing, and nothing is queued, so
 * callbacks made before a target is set are lost.
 */
package unnamed;

/** Forwards session callbacks to the current delegate and listener, if set. */
public final class ForwardingHandler extends BaseSession implements SessionCallbacks {
    /**
     * Null means every delegate-bound callback is dropped; setDelegate replaces it under the
     * instance lock.
     */
    public SessionDelegate delegate;
    /**
     * Null means notifyCode, notifyState, notifyMessage and the close notice reach no listener.
     */
    public EventListener listener;

    @Override
    public final synchronized void onStatusText(StatusSource status, String text) {
    }

    @Override
    public final synchronized void handleRequest(Request request) {
        // Reading the field once into a local makes the null check and the call use the same
        // reference; every forwarding method below repeats this pattern.
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.handleRequest(request);
        }
    }

    @Override
    public final synchronized void flush() {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.flush();
        }
    }

    @Override
    public final synchronized void notifyCode(int value, String text) {
        // Code notifications bypass the delegate and reach only the listener's onCode, with value
        // and text passed unchanged.
        EventListener eventListener = this.listener;
        if (eventListener != null) {
            eventListener.onCode(value, text);
        }
    }

    @Override
    public final synchronized void setListener(EventListener eventListener) {
        // Passing null detaches the listener until another is set.
        this.listener = eventListener;
    }

    @Override
    public final synchronized void handleEvent(Event event) {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.handleEvent(event);
        }
    }

    @Override
    public final synchronized void handleMessage(Message message) {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.handleMessage(message);
        }
    }

    /**
     * Takes the concrete SessionDelegateImpl although the field holds the wider SessionDelegate
     * type; passing null detaches the delegate.
     */
    public final synchronized void setDelegate(SessionDelegateImpl delegateImpl) {
        this.delegate = delegateImpl;
    }

    @Override
    public final synchronized void onProgress(int value) {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onProgress(value);
        }
    }

    @Override
    public final synchronized void onText(String text) {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onText(text);
        }
    }

    @Override
    public final synchronized void onStart() {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onStart();
        }
    }

    @Override
    public final synchronized void onPause() {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onPause();
        }
    }

    @Override
    public final synchronized void onResume() {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onResume();
        }
    }

    @Override
    public final synchronized void onClose() {
        // The delegate is told first, then the listener, so by the time onClosed runs the
        // delegate's onClose has already returned; each target is skipped on its own if null.
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onClose();
        }
        EventListener eventListener = this.listener;
        if (eventListener != null) {
            eventListener.onClosed();
        }
    }

    @Override
    public final synchronized void onOpen() {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onOpen();
        }
    }

    @Override
    public final synchronized void onPair(String first, String second) {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onPair(first, second);
        }
    }

    @Override
    public final synchronized void onReset() {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onReset();
        }
    }

    @Override
    public final synchronized void onLoad() {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onLoad();
        }
    }

    @Override
    public final synchronized void onFinish() {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onFinish();
        }
    }

    @Override
    public final synchronized void notifyState(int value) {
        // State values go only to the listener's onState, never to the delegate.
        EventListener eventListener = this.listener;
        if (eventListener != null) {
            eventListener.onState(value);
        }
    }

    @Override
    public final synchronized void notifyMessage(Message message) {
        // Unlike handleMessage, which feeds the delegate, this route hands the message to the
        // listener's onMessage.
        EventListener eventListener = this.listener;
        if (eventListener != null) {
            eventListener.onMessage(message);
        }
    }

    @Override
    public final synchronized void onWarning() {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onWarning();
        }
    }

    @Override
    public final synchronized void onRetry() {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onRetry();
        }
    }

    /**
     * Because the instance lock is held for the whole forward, another thread calling into this
     * handler from inside the delegate's onStop waits until this call returns.
     */
    @Override
    public final synchronized void onStop() {
        SessionDelegate sessionDelegate = this.delegate;
        if (sessionDelegate != null) {
            sessionDelegate.onStop();
        }
    }
}
