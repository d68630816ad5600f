package unnamed;

/** A help topic; expanded shows its description and picture. */
public final class HelpItem {
    public final String title;
    public final String description;
    public final int imageRes;
    public boolean expanded;

    public HelpItem(String title, String description, int imageRes) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
    }
}
