package unnamed

import android.content.Context
import java.io.File

/** Writes the content of a file to its locked path. */
object LockedFileWriter {

    fun writePattern(context: Context, source: String, target: String) {
        File(source).copyTo(File(target), true)
    }
}

/** The path as the media store keeps it in its _data column. */
fun String.toMediaFile(): String = File(this).absolutePath
