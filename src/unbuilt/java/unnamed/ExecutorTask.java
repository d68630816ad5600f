/*
 * Runnable that, when run, sends one message built by MessageFactory2 through the forwarder of its
 * FragmentHost's provider.
 */
package unnamed;

public final class ExecutorTask implements Runnable {
    public final FragmentHost target;
    public final int index;

    public ExecutorTask(FragmentHost target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        // Index 0 sends the message built from 6; every other index sends the one built from 4.
        // The provider must be a ProviderWrapper and its forwarder a RemoteEventForwarder, or the
        // casts throw.
        switch (this.index) {
            case 0:
                FragmentHost worker = this.target;
                RemoteEventForwarder forwarder = (RemoteEventForwarder) ((ProviderWrapper) worker.provider).forwarder;
                forwarder.dispatch(MessageFactory2.build(6, null, null));
                break;
            default:
                FragmentHost host = this.target;
                ((RemoteEventForwarder) ((ProviderWrapper) host.provider).forwarder).dispatch(MessageFactory2.build(4, null, null));
                break;
        }

    }
}
