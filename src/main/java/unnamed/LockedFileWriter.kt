package unnamed

import android.content.Context
import java.io.File
import java.io.IOException

/** Writes the content of a file to its locked path (FileCopier.copyFile); a failed copy throws, so the original stays. */
object LockedFileWriter {

    fun copyFile(context: Context, source: String, target: String) {
        if (!FileCopier.copyFile(context, source, target)) throw IOException("$source was not copied")
    }
}

/** The path as the media store keeps it in its _data column. */
fun String.toMediaFile(): String = File(this).absolutePath
