/*
 * Hands the path of items' first value to processItem, with TrashActionCallback(this, 1).
 */
package unnamed

import kk.imagelocker.TrashActivity

internal suspend fun TrashActivity.processFirstSelected() {
    // Throws NoSuchElementException if items is empty.
    val path = items.values.first().path
    processItem(path, TrashActionCallback(this, 1))
}
