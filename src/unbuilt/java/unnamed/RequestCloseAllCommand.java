/*
 * Command holding a per-instance closeSignal, printed with a fixed label.
 */
package unnamed;

public final class RequestCloseAllCommand extends BaseCommand {
   public final a50 closeSignal = new a50();

   @Override
   public final String toString() {
      return "RequestCloseAll";
   }
}
