/*
 * Maps a File path on the SD card to a DocumentFile by walking the granted tree one folder name at
 * a time, creating folders when asked. getUriPath goes the other way, from a tree URI to a
 * file-system path.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * Files on the SD card through the document tree the user granted (pref
 * storage_test_external_uri, the card's root): plain File calls cannot write there before R.
 */
public final class SdCardHelper {
    public static boolean makeDirs(Context context, File dir) {
        // True when every folder of dir exists or could be made; false when dir is outside the
        // card or no tree was stored.
        return find(context, dir, true) != null;
    }

    /** The folder a picked tree stands for: "1A2B-3C4D:" gives "/storage/1A2B-3C4D". */
    public static String getUriPath(Context context, Uri treeUri) {
        // Limit 2 keeps any further colons in the relative part; an id with no colon gives one
        // element and so just the root.
        String[] parts = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
        String root = "primary".equals(parts[0]) ? StorageHelper.instance.getInternalPath(context) : "/storage/" + parts[0];
        return parts.length > 1 && parts[1].length() > 0 ? root + "/" + parts[1] : root;
    }

    /** The document of path file below the card root, its folders made on the way when create. */
    static DocumentFile find(Context context, File file, boolean create) {
        String tree = AppHelpers.getPreferences(context).getString("storage_test_external_uri", "");
        String root = StorageHelper.instance.getSdcardPath(context);
        // Returns null when no tree is stored, the card path is unknown, or file is not under the
        // card root.
        if (tree.length() == 0 || root.length() == 0 || !file.getAbsolutePath().startsWith(root)) {
            return null;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(tree));
        // The rest of the path after the root starts with /, so the first name is empty and
        // skipped; e.g. root /storage/X and file /storage/X/a/b give the names '', a and b.
        for (String name : file.getAbsolutePath().substring(root.length()).split("/")) {
            // Once a name is missing and create is false, document stays null and every later name
            // is skipped, so the result is null.
            if (document == null || name.length() == 0) {
                continue;
            }
            DocumentFile child = document.findFile(name);
            document = child == null && create ? document.createDirectory(name) : child;
        }
        return document;
    }
}
