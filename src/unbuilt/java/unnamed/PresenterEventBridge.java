/*
 * Forwards each received event to the presenter after converting it with Presenter.toPayload. The
 * constructor rejects a null presenter, so onEvent never meets one.
 */
package unnamed;

import java.util.Objects;

public final class PresenterEventBridge extends BridgeCallback {
    public final Presenter presenter;

    public PresenterEventBridge(Presenter presenter) {
        this.presenter = Objects.requireNonNull(presenter);
    }

    @Override // unnamed.BridgeCallback
    public final void onEvent(EventData eventData) {
        this.presenter.handleEvent(Presenter.toPayload(eventData));
    }
}
