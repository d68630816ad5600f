/*
 * Holds one string and reports a fixed type constant.
 */
package unnamed;

public final class TypedBox implements TypedEntry {
    public final String value;

    public TypedBox(String value) {
        this.value = value;
    }

    @Override
    public final int getType() {
        return 1852994675;
    }
}
