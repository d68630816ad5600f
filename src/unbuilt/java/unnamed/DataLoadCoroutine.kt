package unnamed

class DataLoadCoroutine(private val source: DataSource, private val kind: Int) {

    // Runs the load selected by kind; every kind above 1 runs the last load.
    suspend fun run(): Any? = when (kind) {
        0 -> runKind0()
        1 -> runKind1()
        else -> runKind2()
    }

    /**
     * Returned directly, unlike the other two loads, which are awaited first.
     */
    suspend fun runKind0() = source.provider.get()

    suspend fun runKind1() = source.provider.load().await()

    suspend fun runKind2() = source.provider.fallback().await()
}
