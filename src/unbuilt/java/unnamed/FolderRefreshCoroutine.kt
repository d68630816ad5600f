/*
 * Suspend wrapper that calls refreshFolders on a FolderRefresher in the caller's context.
 */
package unnamed

internal suspend fun FolderRefresher.refreshFolder() {
    refreshFolders()
}
