package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kotlin's Continuation and kotlinx's CoroutineScope under their shrunk names. */
typealias w80 = Continuation<Any?>
typealias ba0 = CoroutineScope
