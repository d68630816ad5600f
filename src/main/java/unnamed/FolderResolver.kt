package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The screens that hold locked files: they find the storage root a locked file lives on. */
abstract class FolderResolver : BaseActivity() {
    /** The root holding `<root>/.innogallerylocker/<name>` (SuspendingJob 24, on IO). */
    @Suppress("UNCHECKED_CAST")
    suspend fun getStorageRoot(name: String): String =
        withContext(Dispatchers.IO, SuspendingJob(this, name, null, 24) as suspend CoroutineScope.() -> String)
}
