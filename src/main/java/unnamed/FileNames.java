package unnamed;

import java.io.File;

/** File-name helpers of FileLockerUtils. */
public final class FileNames {

    /** The text after the last ".", or "" when there is none. */
    public static String extension(String name) {
        int index = name.lastIndexOf('.');
        return index == -1 ? "" : name.substring(index + 1);
    }

    public static boolean isGif(String name) {
        return extension(name).equalsIgnoreCase("gif");
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
