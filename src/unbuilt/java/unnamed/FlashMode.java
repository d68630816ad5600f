/*
 * Value class wrapping an int flash mode, with equality, hashing and text form all based on that
 * int alone.
 */
package unnamed;

public final class FlashMode
{
    public final int value;

    static {
        CollectionUtils2.listOf(new FlashMode[]{new FlashMode(0), new FlashMode(1), new FlashMode(2)});
    }

    public FlashMode(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof FlashMode) {
            final int otherValue = ((FlashMode)o).value;
            if (this.value == otherValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Returning the int keeps hashCode consistent with equals, since equal modes hold the same
        // value.
        return this.value;
    }

    @Override
    public final String toString() {
        return "FlashMode(value=" + this.value + ")";
    }
}
