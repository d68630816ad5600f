package unnamed;

import android.content.Context;

public final class ContextProvider implements Provider {
   public final ContextHolderBase holder;

   public ContextProvider(ContextHolder holder) {
      this.holder = holder;
   }

   @Override
   public final Object get() {
      // Every get() builds a new ContextDialog with 0 as its second argument; nothing is cached.
      Context context = ((ContextHolder) holder).getContext();
      return (new ContextDialog(context, 0));
   }
}
