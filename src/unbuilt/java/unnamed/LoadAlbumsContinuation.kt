package unnamed

import android.app.Activity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Adds an album entry for every available source; returns the last loaded value, or [initial] if none was loaded.
suspend fun loadAlbums(
    initial: Any?,
    sources: List<AlbumSource>,
    entries: ArrayList<LoadAlbumsItem>
): Any? {
    // Each available source adds an entry and replaces the result, so the last available source
    // wins.
    var result = initial
    for (source in sources) {
        if (source.isAvailable()) {
            entries.add(LoadAlbumsItem(1, null));
            result = source.load()
        }
    }
    return result
}

// Emits every update the backend reports for the activity; the listener is removed when collection ends.
fun InfoTracker.trackedInfo(activity: Activity): Flow<TrackedInfo> = flow {
    val infoBackend = this@trackedInfo.backend as InfoBackend
    // Holds at most 10 updates. When it is full the oldest is dropped, so a slow collector loses
    // old updates instead of making the sender wait.
    val updates = Channel<TrackedInfo>(
        capacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    );
    val listener = ChannelForwarder(updates, 1)
    infoBackend.register(activity, CallbackExecutor(2), listener)
    try {
        for (info in updates) {
            emit(info)
        }
    } finally {
        infoBackend.unregister(listener)
    }
}
