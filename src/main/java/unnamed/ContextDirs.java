/*
 * Turns a File into the document Uri of the user-granted SD-card tree, looking it up through
 * SdCardHelper.find.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/** Document lookups of the granted SD-card tree. */
public final class ContextDirs {
    /** The context and document Uri of file on the SD card, or null when it is not found there. */
    public static Pair<Context, Uri> findDocument(Context context, File file, boolean isDirectory) {
        DocumentFile document = SdCardHelper.find(context, file, false);
        // A type mismatch also gives null: asking for a directory where a file is found, or the
        // reverse.
        if (document == null || document.isDirectory() != isDirectory) {
            return null;
        }
        return new Pair<>(context, document.getUri());
    }
}
