/*
 * Scans external storage recursively, once and lazily. The first call to either getter runs walk
 * from the storage root. Every later call returns both lists as they stand, without scanning
 * again.
 */
package kk.document.scanner;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Walks the device's storage for documents (doc, xls, ppt, txt, pdf and their x forms). Hidden
 * folders, the locker's own among them, are skipped; every folder holding a document is listed.
 */
public class DocScanner {
    private final ArrayList<String> filePaths = new ArrayList<>();
    private final ArrayList<String> folderPaths = new ArrayList<>();
    private boolean scanned;

    public ArrayList<String> getFilePaths() {
        scan();
        return filePaths;
    }

    public ArrayList<String> getFolderPaths() {
        scan();
        return folderPaths;
    }

    private void scan() {
        if (!scanned) {
            scanned = true;
            walk(Environment.getExternalStorageDirectory());
        }
    }

    private void walk(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                walk(child);
            } else if (child.getName().toLowerCase(Locale.ROOT).matches(".*\\.(docx?|xlsx?|pptx?|txt|pdf)")) {
                filePaths.add(child.getPath());
                // A folder is added once, at its first document, so folderPaths keeps the order in
                // which folders were reached.
                if (!folderPaths.contains(dir.getPath())) {
                    folderPaths.add(dir.getPath());
                }
            }
        }
    }
}
