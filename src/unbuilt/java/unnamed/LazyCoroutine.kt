/*
 * Runs a result callback either directly on the scope's connection or inside a transaction, chosen
 * by the two flags. Lazy mode uses a deferred transaction. Otherwise it uses an immediate one
 * wrapped by a change-tracker sync before and an async refresh after.
 */
package unnamed

class LazyCoroutine(
    private val resultHandler: ResultCallback,
    private val sessionHolder: ProvisionHolder,
    private val concurrent: Boolean,
    private val lazy: Boolean
) {

    suspend fun run(scope: CoroutineScopeWrapper): Any? {
        if (!concurrent) {
            // Without a transaction the callback gets the connection directly
            return resultHandler.invoke((scope as ResultWrapper).getConnection())
        }

        val transactionType = if (lazy) TransactionType.DEFERRED else TransactionType.IMMEDIATE
        return if (lazy) {
            scope.withTransaction(transactionType, RunnableTask(null, resultHandler, 0))
        } else {
            // Sync and refresh run only when no outer transaction is open; nested calls skip both.
            if (!scope.inTransaction()) {
                sessionHolder.getChangeTracker().sync()
            }
            val deferredResult = scope.withTransaction(transactionType, RunnableTask(null, resultHandler, 0))
            if (!scope.inTransaction()) {
                val tracker = sessionHolder.getChangeTracker()
                tracker.impl.refreshAsync(tracker.beforeRefresh, tracker.afterRefresh)
            }
            deferredResult
        }
    }
}
