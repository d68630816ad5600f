/*
 * Int sequence whose equality, hash and text form cover only the first size entries of values; the
 * array is stored by reference as given, so callers must keep size within its length and not
 * change the array afterwards.
 */
package unnamed;

import java.io.Serializable;

public final class ImmutableIntArray implements Serializable {
   public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0], 0);
   public final int[] values;
   public final int size;

   public ImmutableIntArray(int[] array, int size) {
      this.values = array;
      this.size = size;
   }

   // Builds an array holding 0 followed by the given values.
   public static ImmutableIntArray ofPrefixed(int... rest) {
      // The bound keeps rest.length + 1 from overflowing int; for example ofPrefixed(4, 5) gives
      // [0, 4, 5] with size 3.
      Checks.checkArgument(rest.length <= 2147483646, "the total number of elements must fit in an int");
      int[] array = new int[rest.length + 1];
      array[0] = 0;
      System.arraycopy(rest, 0, array, 1, rest.length);
      return new ImmutableIntArray(array, array.length);
   }

   public final int get(int index) {
      // Indices are checked against size, not against the backing array's length.
      Checks.checkElementIndex(index, this.size);
      return this.values[index];
   }

   @Override
   public final boolean equals(Object other) {
      if (other != this) {
         if (other instanceof ImmutableIntArray) {
            ImmutableIntArray that = (ImmutableIntArray)other;
            if (this.size != that.size) {
               return false;
            }

            for(int i = 0; i < this.size; ++i) {
               if (this.get(i) != that.get(i)) {
                  return false;
               }
            }

            return true;
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Same 31-based formula as List.hashCode over the first size values; [0, 4, 5] gives 1, 31,
      // 965, then 29920.
      int hash = 1;

      for(int i = 0; i < this.size; ++i) {
         hash = hash * 31 + this.values[i];
      }

      return hash;
   }

   @Override
   public final String toString() {
      if (this.size == 0) {
         return "[]";
      } else {
         // Five chars per element is only an initial capacity; the builder grows as needed.
         StringBuilder builder = new StringBuilder(this.size * 5);
         builder.append('[');
         builder.append(this.values[0]);

         for(int i = 1; i < this.size; ++i) {
            builder.append(", ");
            builder.append(this.values[i]);
         }

         builder.append(']');
         return builder.toString();
      }
   }
}
