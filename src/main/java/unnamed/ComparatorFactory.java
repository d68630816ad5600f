/*
 * A raw Comparator whose order is fixed once, at construction, by kind; every compare casts both
 * arguments, so kind 6 needs File objects and any other kind throws.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/** Shared comparator; {@code kind} selects the order. 6: files by last-modified time, newest first. */
public final class ComparatorFactory implements Comparator {
    public final int kind;

    public ComparatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 6:
                // Swapping the arguments gives descending order: a file modified at 200 sorts
                // before one modified at 100, since Long.compare(100, 200) is negative.
                return Long.compare(((File) second).lastModified(), ((File) first).lastModified());
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
