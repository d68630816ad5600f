package unnamed;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** File copies of the locker. */
public final class FileCopier {
    /**
     * Copies source to target; a target on the SD card that plain files cannot write is written
     * through the granted document tree. False when the copy fails.
     */
    public static boolean copyFile(Context context, String source, String target) {
        File targetFile = new File(target);
        try (InputStream in = new FileInputStream(source)) {
            OutputStream out;
            DocumentFile folder = targetFile.getParentFile().canWrite() ? null : SdCardHelper.find(context, targetFile.getParentFile(), true);
            if (folder != null) {
                DocumentFile document = folder.createFile("application/octet-stream", targetFile.getName());
                out = context.getContentResolver().openOutputStream(document.getUri());
            } else {
                out = new FileOutputStream(targetFile);
            }
            try (OutputStream stream = out) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    stream.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
