package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The screens that hold locked files: they find the storage root a locked file lives on. */
abstract class FolderResolver : BaseActivity() {
    /** The root holding `<root>/.innogallerylocker/<name>` (SuspendingJob 24, on IO). */
    @Suppress("UNCHECKED_CAST")
    suspend fun getStorageRoot(name: String): String =
        withContext(Dispatchers.IO, SuspendingJob(this, name, null, 24) as suspend CoroutineScope.() -> String)

    /**
     * The root a path lies on: a device path's own storage root, else the root holding
     * `<root>/.innogallerylocker/<path>` (as getStorageRoot), the internal one when none does.
     */
    fun storageRootFor(path: String): String {
        val roots = StorageHelper.instance.getStorageRoots(this)
        roots.firstOrNull { path.startsWith("$it/") }?.let { return it as String }
        var internal = StorageHelper.instance.getInternalPath(this)
        for (root in roots) if (File("$root/.innogallerylocker/$path").exists()) internal = root as String
        return internal
    }
}
