package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

/**
 * Each value is tagged with this collector's index, so the receiver can tell which source emitted
 * it.
 */
class FlowEmitter(val channel: Channel<IndexedValue<Any?>>, val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        channel.send(IndexedValue(index, value))
        // Give the other collectors a chance to emit
        yield()
    }
}
