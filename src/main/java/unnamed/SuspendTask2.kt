/*
 * Copies input into file on the caller's thread, creating the file or overwriting it.
 */
package unnamed

import java.io.File
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope

/** Kind 7: copies the picked picture's stream into file (CaptureCoroutine 2, on IO). */
class SuspendTask2(private val file: File, private val input: InputStream, private val kind: Int) {
    operator fun invoke(scope: CoroutineScope) {
        // use closes the output stream; copyTo leaves input open for the caller.
        file.outputStream().use { input.copyTo(it) }
    }
}
