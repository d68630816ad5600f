/*
 * Builds a new DelayedSource on each call to c(), choosing between a primary source and an
 * alternate one. The type set at construction decides which concrete provider class sourceProvider
 * is cast to, which id string is looked up in the ids list, and which flag in SettingsRegistry
 * supplies the delay; the executor is passed through unchanged. When the ids list contains the
 * branch's id the alternate source is wrapped, otherwise the primary one. This class caches
 * nothing, so every call asks its providers again.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledDelaySupplier implements ah6 {
   public final int type;
   public final ContextHolderBase sourceProvider;
   public final ContextHolderBase alternateProvider;
   public final ContextHolderBase idsProvider;
   public final ContextHolderBase executorProvider;

   /**
    * type must match the concrete class of source, since each branch casts sourceProvider to one
    * specific provider type and a mismatch throws ClassCastException.
    */
   public ScheduledDelaySupplier(ah6 source, DependencyProvider alternate, DependencyProvider ids, DependencyProvider executor, int type) {
      this.type = type;
      this.sourceProvider = source;
      this.alternateProvider = alternate;
      this.idsProvider = ids;
      this.executorProvider = executor;
   }

   @Override
   public final Object c() {
      switch(this.type) {
      case 0: {
         // All four providers are queried before the choice is made, so both sources are obtained
         // even though only one is wrapped.
         Source source = ((SourceProviderA)this.sourceProvider).c();
         AlternateSource alternate = (AlternateSource)this.alternateProvider.c();
         List ids = (List)this.idsProvider.c();
         ScheduledExecutorService executor = (ScheduledExecutorService)this.executorProvider.c();
         BooleanFlag flag = FlagKeys.TIMEOUT_10;
         // The flag value is read as an Integer and widened to long for the delay; a null value
         // would throw NullPointerException on unboxing. Both outcomes use the same flag, so only
         // the wrapped source differs.
         return ids.contains("10") ? new DelayedSource(alternate, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor) : new DelayedSource(source, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor);
      }
      case 1: {
         Source source = ((SourceProviderB)this.sourceProvider).c();
         AlternateSource alternate = (AlternateSource)this.alternateProvider.c();
         List ids = (List)this.idsProvider.c();
         ScheduledExecutorService executor = (ScheduledExecutorService)this.executorProvider.c();
         DelayedSource delayed;
         // Same selection as type 0, keyed on id "54" with its own flag; the flag lookup is
         // repeated in each branch but uses the same key.
         if (ids.contains("54")) {
            BooleanFlag flag = FlagKeys.TIMEOUT_54;
            delayed = new DelayedSource(alternate, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor);
         } else {
            BooleanFlag flag = FlagKeys.TIMEOUT_54;
            delayed = new DelayedSource(source, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor);
         }

         return delayed;
      }
      case 2: {
         // This type and the default one wrap a Signal from the provider instead of a Source when
         // the id is absent.
         Signal signal = ((SignalProviderA)this.sourceProvider).c();
         AlternateSource alternate = (AlternateSource)this.alternateProvider.c();
         List ids = (List)this.idsProvider.c();
         ScheduledExecutorService executor = (ScheduledExecutorService)this.executorProvider.c();
         DelayedSource delayed;
         if (ids.contains("13")) {
            BooleanFlag flag = FlagKeys.TIMEOUT_13;
            delayed = new DelayedSource(alternate, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor);
         } else {
            BooleanFlag flag = FlagKeys.TIMEOUT_13;
            delayed = new DelayedSource(signal, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor);
         }

         return delayed;
      }
      case 3: {
         Source source = ((SourceProviderC)this.sourceProvider).c();
         AlternateSource alternate = (AlternateSource)this.alternateProvider.c();
         List ids = (List)this.idsProvider.c();
         ScheduledExecutorService executor = (ScheduledExecutorService)this.executorProvider.c();
         DelayedSource delayed;
         if (ids.contains("60")) {
            BooleanFlag flag = FlagKeys.TIMEOUT_60;
            delayed = new DelayedSource(alternate, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor);
         } else {
            BooleanFlag flag = FlagKeys.TIMEOUT_60;
            delayed = new DelayedSource(source, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor);
         }

         return delayed;
      }
      case 4: {
         SourceB source = ((SourceProviderD)this.sourceProvider).c();
         AlternateSource alternate = (AlternateSource)this.alternateProvider.c();
         List ids = (List)this.idsProvider.c();
         ScheduledExecutorService executor = (ScheduledExecutorService)this.executorProvider.c();
         DelayedSource delayed;
         if (ids.contains("35")) {
            BooleanFlag flag = FlagKeys.TIMEOUT_35;
            delayed = new DelayedSource(alternate, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor);
         } else {
            BooleanFlag flag = FlagKeys.TIMEOUT_35;
            delayed = new DelayedSource(source, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor);
         }

         return delayed;
      }
      // Every type other than 0 to 4 lands here, so any such type requires sourceProvider to be a
      // SignalProviderB.
      default: {
         Signal signal = ((SignalProviderB)this.sourceProvider).c();
         AlternateSource alternate = (AlternateSource)this.alternateProvider.c();
         List ids = (List)this.idsProvider.c();
         ScheduledExecutorService executor = (ScheduledExecutorService)this.executorProvider.c();
         DelayedSource delayed;
         if (ids.contains("39")) {
            BooleanFlag flag = FlagKeys.TIMEOUT_39;
            delayed = new DelayedSource(alternate, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor);
         } else {
            BooleanFlag flag = FlagKeys.TIMEOUT_39;
            delayed = new DelayedSource(signal, (long)((Integer)SettingsRegistry.instance.flags.get(flag)).intValue(), executor);
         }

         return delayed;
      }
      }
   }
}
