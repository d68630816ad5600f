/*
 * Wraps an optional cancellation cause. Two shared instances with a null cause exist only when
 * cause capture is off; otherwise both stay null, so users must create their own instance carrying
 * a real cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledSignal {
   public static CancelledSignal PREALLOCATED_CANCEL;
   public static CancelledSignal PREALLOCATED_CANCEL_DEBUG;

   static {
      // shared instances are only kept when causes are not captured
      if (RuntimeFlags.captureCancellationCauses) {
         PREALLOCATED_CANCEL = null;
         PREALLOCATED_CANCEL_DEBUG = null;
      } else {
         PREALLOCATED_CANCEL = new CancelledSignal(null);
         PREALLOCATED_CANCEL_DEBUG = new CancelledSignal(null);
      }
   }

   public CancelledSignal(CancellationException cause) {
      this.cause = cause;
   }

   /**
    * Null in both shared instances.
    */
   public final Throwable cause;
}
