/*
 * Loads position's item with the source's count, then passes the result to op.
 */
package unnamed

suspend fun indexedLoadTask(
    op: SinkTarget,
    holder: CameraController,
    position: Int,
    dataSource: IndexedDataSource
) {
    val count = dataSource.source.fetchCount()
    val result = holder.itemLoader.value.loadItem(position, count)

    op.onLoaded(result)
}
