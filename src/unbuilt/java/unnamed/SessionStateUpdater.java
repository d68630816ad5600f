/*
 * Turns one playback state change into listener notifications while holding the session lock. It
 * works out whether this is the first start, a move into state 1, 2 or 3, or a change in the
 * enabled flag, and calls the session listener for each in that order. A RemoteException from any
 * call is logged, and the calls after it are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class SessionStateUpdater implements Runnable {
    public final BinderSession session;
    public final int previousState;
    public final int newState;
    public final boolean wasEnabled;
    public final boolean isEnabled;

    public SessionStateUpdater(BinderSession session, int previousState, int newState, boolean wasEnabled, boolean isEnabled) {
        this.session = session;
        this.previousState = previousState;
        this.newState = newState;
        this.wasEnabled = wasEnabled;
        this.isEnabled = isEnabled;
    }

    @Override
    public final void run() {
        synchronized (session.lock) {
            boolean started = session.started;
            // Only the first move into state 1 counts as the start
            boolean firstStart = !started && newState == 1;
            // Example: started false, previousState 0, newState 1 gives firstStart and resumed
            // both true, so onStarted is followed by transaction 2; a later move from 2 back to 1
            // gives only resumed.
            boolean changed = previousState != newState;
            boolean resumed = changed && newState == 1;
            boolean paused = changed && newState == 2;
            boolean ended = changed && newState == 3;
            // started is updated before any remote call, so it stays true even if a notification
            // then fails.
            session.started = started || firstStart;
            try {
                if (firstStart) {
                    VideoListenerProxy listener = session.listener;
                    if (listener != null) {
                        listener.onStarted();
                    }
                }
                if (resumed) {
                    VideoListenerProxy listener = session.listener;
                    if (listener != null) {
                        listener.transact(listener.obtainData(), 2);
                    }
                }
                if (paused) {
                    VideoListenerProxy listener = session.listener;
                    if (listener != null) {
                        listener.onPaused();
                    }
                }
                if (ended) {
                    VideoListenerProxy listener = session.listener;
                    if (listener != null) {
                        listener.onEnded();
                    }
                    // The host is told playback ended even when no listener is set.
                    session.host.onPlaybackEnded();
                }
                // A change in the enabled flag sends transaction 5 carrying the new value as 1 or
                // 0.
                if (wasEnabled != isEnabled) {
                    VideoListenerProxy listener = session.listener;
                    if (listener != null) {
                        Parcel parcel = listener.obtainData();
                        parcel.writeInt(isEnabled ? 1 : 0);
                        listener.transact(parcel, 5);
                    }
                }
            } catch (RemoteException e) {
                ClientLog.error("#007 Could not call remote method.", e);
            }
        }
    }
}
