/*
 * Pairs the given source with a new BoundedCache built with the argument 4.
 */
package unnamed;

public final class SourceCache {
   public final BoundedCache cache;
   public final ProvisionHolder source;

   public SourceCache(ProvisionHolder source) {
      this.source = source;
      this.cache = new BoundedCache(4);
   }
}
