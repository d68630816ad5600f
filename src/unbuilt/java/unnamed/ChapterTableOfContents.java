/*
 * An immutable chapter table of contents frame tagged "CTOC", holding its own element id, root and
 * ordered flags, the ids of its child elements and nested frames. equals compares every field,
 * with both arrays compared element by element, while hashCode uses only the flags and elementId;
 * objects that are equal therefore always share a hash.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterTableOfContents extends MetadataFrame {

    public final String elementId;
    public final boolean isRoot;
    public final boolean isOrdered;
    public final MetadataFrame[] subFrames;
    public final String[] childElementIds;

    public ChapterTableOfContents(String elementId, boolean isRoot, boolean isOrdered, String[] childElementIds, MetadataFrame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isRoot = isRoot;
        this.isOrdered = isOrdered;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChapterTableOfContents.class != obj.getClass()) {
            return false;
        }
        ChapterTableOfContents chapterTableOfContents = (ChapterTableOfContents) obj;
        return this.isRoot == chapterTableOfContents.isRoot && this.isOrdered == chapterTableOfContents.isOrdered && this.elementId.equals(chapterTableOfContents.elementId) && Arrays.equals(this.childElementIds, chapterTableOfContents.childElementIds) && Arrays.equals(this.subFrames, chapterTableOfContents.subFrames);
    }

    @Override // java.lang.Object
    public int hashCode() {
        int hashCode = this.elementId.hashCode();
        // Example: isRoot true and isOrdered false give ((1 + 527) * 31 + 0) * 31 = 507408, and
        // elementId.hashCode() is added to that.
        return (((((this.isRoot ? 1 : 0) + 527) * 31) + (this.isOrdered ? 1 : 0)) * 31) + hashCode;
    }
}
