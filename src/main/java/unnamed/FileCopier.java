/*
 * Copies a file in blocks, choosing between a plain file stream and a content-resolver stream for
 * the target, and searches a view tree one level below root for an id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** File copies of the locker, and androidx.viewbinding's ViewBindings lookup (the library is not in the build). */
public final class FileCopier {
    /**
     * Copies source to target; a target on the SD card that plain files cannot write is written
     * through the granted document tree. False when the copy fails.
     */
    public static boolean copyFile(Context context, String source, String target) {
        File targetFile = new File(target);
        try (InputStream in = new FileInputStream(source)) {
            OutputStream out;
            // The document tree is looked up only when plain file access cannot write the target's
            // folder.
            DocumentFile folder = targetFile.getParentFile().canWrite() ? null : SdCardHelper.find(context, targetFile.getParentFile(), true);
            if (folder != null) {
                DocumentFile document = folder.createFile("application/octet-stream", targetFile.getName());
                out = context.getContentResolver().openOutputStream(document.getUri());
            } else {
                // A plain FileOutputStream replaces any existing file of that name.
                out = new FileOutputStream(targetFile);
            }
            try (OutputStream stream = out) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB blocks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    stream.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, a missing source included, gives false; part of the target may already
            // be written by then.
            return false;
        }
    }

    /** The first view with this id below root's children, as ViewBindings.findChildViewById. */
    public static View findView(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each child searches itself and its descendants, so root itself is never matched, and
            // the first child in order that contains the id wins.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
