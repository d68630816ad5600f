/*
 * Subclass of jc6 that only passes a default lc6 instance to the superclass constructor.
 */
package unnamed;

public final class ViewRequestFactory extends jc6 {
   public ViewRequestFactory(lc6 defaultInstance) {
      super(defaultInstance);
   }
}
