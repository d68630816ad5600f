/*
 * Holds one shared zero-length int array for places that need an empty result.
 */
package unnamed;

public abstract class EmptyIntArrays {
   public static final int[] EMPTY_INTS = new int[0];
}
