/*
 * Set view over a NodeMap: kind 0 acts as the map's entry set, and any other kind as its key set.
 * Both kinds read size from the map's count and clear the map itself, so changes through the view
 * and through the map show in each other. Iteration is handed to NodeIterator with the kind as 0
 * or 1. Lookups go through NodeMap.find, and a ClassCastException from it counts as not present.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EntrySetView extends AbstractSet {
    public final int kind;
    public final NodeMap map;

    public EntrySetView(NodeMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0: {
                // An entry is contained only if its key is non-null and found and the stored value
                // equals the entry's value by Objects.equals, so two null values also match.
                boolean found = false;
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    MapNode node;
                    if (key != null) {
                        try {
                            node = this.map.find(key, false);
                        } catch (ClassCastException e) {
                            node = null;
                        }
                    } else {
                        node = null;
                    }
                    if (node != null && Objects.equals(node.value, entry.getValue())) {
                        found = true;
                    }
                }
                return found;
            }
            default:
                // Key-set membership is whatever the map's containsKey reports.
                return this.map.containsKey(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return new NodeIterator(this.map, 0);
            default:
                return new NodeIterator(this.map, 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        MapNode node = null;
        switch (this.kind) {
            case 0: {
                // Removes a mapping only when both key and value match: for a map holding a=1,
                // removing entry (a,2) returns false and leaves the map as it is, while (a,1)
                // removes it and returns true.
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                MapNode found;
                if (key != null) {
                    try {
                        found = this.map.find(key, false);
                    } catch (ClassCastException e) {
                        found = null;
                    }
                } else {
                    found = null;
                }
                if (found != null && Objects.equals(found.value, entry.getValue())) {
                    node = found;
                }
                if (node == null) {
                    return false;
                }
                this.map.removeNode(node, true);
                return true;
            }
            default:
                // A null key is never looked up, so removing null returns false.
                if (obj != null) {
                    try {
                        node = this.map.find(obj, false);
                    } catch (ClassCastException e) {
                        // a key of an incomparable type is treated as absent
                    }
                }
                if (node != null) {
                    this.map.removeNode(node, true);
                }
                return node != null;
        }
    }

    @Override
    public final int size() {
        // Both kinds report the map's count, since each view holds one element per mapping.
        switch (kind) {
            case 0:
                return this.map.count;
            default:
                return this.map.count;
        }
    }
}
