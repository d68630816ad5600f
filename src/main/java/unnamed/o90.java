package unnamed;

/** Kotlin's substringAfterLast under its shrunk name: the log tag is the simple class name. */
public final class o90 {
    public static String l(int unusedMask, int unusedFlags, String text, String missing, String delimiter) {
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? missing : text.substring(index + delimiter.length());
    }
}
