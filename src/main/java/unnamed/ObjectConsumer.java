/*
 * Single-method callback that receives one untyped object and returns nothing.
 */
package unnamed;

public interface ObjectConsumer
{
    void accept(Object paramObject);
}
