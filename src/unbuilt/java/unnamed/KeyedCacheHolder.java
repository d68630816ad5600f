/*
 * Pairs a fixed dispatcher with an initially empty concurrent map that callers fill.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class KeyedCacheHolder {
    public final dz4 dispatcher;
    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    public KeyedCacheHolder(final dz4 dispatcher) {
        this.dispatcher = dispatcher;
    }
}
