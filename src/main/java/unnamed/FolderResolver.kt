/*
 * Base activity for the locked-file screens that works out which storage root holds a path, either
 * from the path itself or by probing each root for the hidden copy.
 */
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
     * The storage root a device path lies on: the first root (the internal one comes first) found
     * anywhere in the path; "" when none is, and the lock then finds no hidden folder and skips the file.
     */
    fun getMatchingRoot(path: String): String =
        StorageHelper.instance.getStorageRoots(this).firstOrNull { path.contains(it as String) } as String? ?: ""

    /**
     * The root a path lies on: a device path's own storage root, else the root holding
     * `<root>/.innogallerylocker/<path>` (as getStorageRoot), the internal one when none does.
     */
    fun storageRootFor(path: String): String {
        // A device path returns at once; matching is by contains, e.g.
        // /storage/emulated/0/DCIM/a.jpg has the root /storage/emulated/0.
        getMatchingRoot(path).let { if (it.isNotEmpty()) return it }
        // Starts from the internal root, which is kept when no root holds the hidden copy.
        var internal = StorageHelper.instance.getInternalPath(this)
        // Each root holding the hidden copy overwrites the result, so when there are several, the
        // last in the list wins.
        for (root in StorageHelper.instance.getStorageRoots(this)) if (File("$root/.innogallerylocker/$path").exists()) internal = root as String
        return internal
    }
}
