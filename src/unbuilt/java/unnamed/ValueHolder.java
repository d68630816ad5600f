/*
 * Plain mutable holder pairing an arbitrary value with an h63 reference; both start as null.
 */
package unnamed;

public final class ValueHolder
{
    public Object value;
    public h63 source;
}
