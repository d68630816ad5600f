/*
 * Pairs a name string with an Android Bundle of extras, both set once at construction.
 */
package unnamed;

import android.os.Bundle;

public final class NamedBundle {
   public final Bundle extras;
   public final String name;

   public NamedBundle(String name, Bundle extras) {
      this.name = name;
      this.extras = extras;
   }
}
