package unnamed;

/** One intruder picture of the list: its file path and its date text. */
public final class IntruderImageInfo {
    public String path;
    public String date;
}
