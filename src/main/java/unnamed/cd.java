package unnamed;

import java.util.Comparator;

import kotlin.collections.ArraysKt;

/** kotlin.collections.ArraysKt under its shrunk name: N is sortWith. */
public final class cd {
    public static void N(Object[] array, Comparator comparator) {
        ArraysKt.sortWith(array, comparator);
    }
}
