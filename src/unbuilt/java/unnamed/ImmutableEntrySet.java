/*
 * Entry set view over an s82 map, backed by an entries array and a fixed size. contains checks
 * against the map, while copying and iteration go through the list returned by b.
 */
package unnamed;

import java.util.Map;

public final class ImmutableEntrySet extends v91 {
    public final transient s82 map;
    public final transient Object[] entries;
    public final transient int length;

    public ImmutableEntrySet(s82 map, Object[] entries, int size) {
        super();
        this.map = map;
        this.entries = entries;
        this.length = size;
    }

    @Override
    public final int c(int position, Object[] dst) {
        return this.b().c(position, dst);
    }

    @Override
    public final boolean contains(Object object) {
        // An object is contained only if it is a Map.Entry with a non-null value equal to the
        // map's value for its key. For example, a key mapped to null never matches, and
        // non-entries give false.
        boolean isEntry = object instanceof Map.Entry ? true : false;
        if(isEntry) {
            Object key = ((Map.Entry)object).getKey();
            Object value = ((Map.Entry)object).getValue();
            if((value != null) && (value.equals(this.map.get(key)))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final n03 h_2() {
        return this.b().listIterator(0);
    }

    @Override
    public final r91 l() {
        return new o82(this);
    }

    @Override
    public final int size() {
        // Size is the count passed to the constructor, not entries.length.
        return this.length;
    }
}
