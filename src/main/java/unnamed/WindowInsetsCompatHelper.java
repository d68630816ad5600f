/*
 * Static one-line wrappers over platform window-insets classes: each method forwards its arguments
 * unchanged to one framework constructor or call and adds no checks or state.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsCompatHelper {
   /**
    * lower and higher become the lower and upper bounds of the returned bounds object.
    */
   public static WindowInsetsAnimation.Bounds newBounds(Insets lower, Insets higher) {
      return new WindowInsetsAnimation.Bounds(lower, higher);
   }

   public static WindowInsetsAnimation newAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
      return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
   }

   /**
    * Has an empty body and does nothing when called.
    */
   public static void doNothing() {
   }

   public static void setInset(WindowInsets.Builder builder, int typeMask, Insets insets) {
      builder.setInsets(typeMask, insets);
   }

   public static void clearSystemBarsAppearance(WindowInsetsController controller) {
      controller.setSystemBarsAppearance(0, 0);
   }

   // Clears the appearance flags given in mask.
   public static void setSystemBarsAppearance(WindowInsetsController controller, int mask) {
      controller.setSystemBarsAppearance(0, mask);
   }
}
