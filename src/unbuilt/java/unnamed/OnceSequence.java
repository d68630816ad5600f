/*
 * Makes a sequence single-use: the first iterator call takes the source out, and later calls fail.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements pf2 {
   public final AtomicReference sourceRef;

   public OnceSequence(pf2 source) {
      this.sourceRef = new AtomicReference(source);
   }

   @Override
   public final Iterator iterator() {
      // getAndSet is atomic, so of two concurrent callers only one receives the source.
      pf2 source = (pf2)this.sourceRef.getAndSet((Object)null);
      if (source != null) {
         return source.iterator();
      } else {
         CoroutineErrors.fail("This sequence can be consumed only once.");
         return null;
      }
   }
}
