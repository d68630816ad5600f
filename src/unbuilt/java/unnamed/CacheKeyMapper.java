/*
 * Turns a cache-key lookup outcome into a CacheResult, stores it in owner.cachedResult and returns
 * it. Kind 0 treats the input as a failure, logs it and falls back to owner.legacyFlow(); every
 * other kind wraps the success and its value.
 */
package unnamed;

public final class CacheKeyMapper implements Mapper {
   public final int kind;

   public final Owner owner;

   public CacheKeyMapper(Owner owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object apply(Object instance)  {
      // Though default is written first, only kind 0 reaches case 0; kind 1 or -1 takes default.
      switch (this.kind) {
         default:
            var keyResult = (KeyResult) instance;

            Owner owner = this.owner;
            owner.cachedResult = new CacheResult(keyResult, new LegacyKey(keyResult.value));
            return owner.cachedResult;
         case 0:
            Failure failure = (Failure) instance;
            Logger2.logError("", failure);
            Logger2.logMessage("Failed to get a cache key, reverting to legacy flow.");
            owner = this.owner;
            // The fallback is stored in owner.cachedResult just as a success is, so later reads
            // see it.
            owner.cachedResult = new CacheResult(null, owner.legacyFlow());
            return owner.cachedResult;
      }
   }
}
