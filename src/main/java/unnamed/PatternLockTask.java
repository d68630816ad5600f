/*
 * Runs one of several actions for a PatternActivity, picked by the mode given at construction.
 * Mode 0 clears the started and lockOnPause flags and asks for all-files access, handing over a
 * mode 5 task as the follow-up. Mode 1 animates the login content and passes a mode 4 task that
 * clears the animating flag. Mode 2 opens the login screen. Mode 3 proceeds. Any other mode
 * proceeds only if all-files access is held.
 */
package unnamed;

import android.content.Intent;
import android.os.Environment;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;

import inno.gallerylocker.R;

import kk.lock.LoginActivity;
import kk.lock.PatternActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PatternLockTask implements Task {
   public PatternLockTask(PatternActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      PatternActivity activity = this.activity;
      // Mode 5 and any value outside 0–4 fall through to the default branch.
      switch (this.mode) {
         case 0: {
            activity.started = false;
            AppState.lockOnPause = false;
            // mode 5 runs once the all-files access request comes back
            FileLockerUtils.requestAllFilesAccess(activity, new PatternLockTask(activity, 5));
            return unit;
         }
         case 1: {
            PatternActivityBinding binding = activity.binding;
            if (binding != null) {
               ViewAnimations.animate((ConstraintLayout)binding.loginContent, 300L, null, new PatternLockTask(activity, 4), 2);
            } else {
               // A binding that was never set ends here with an uninitialized-property exception,
               // so the animation is never started.
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
            break;
         }
         case 2: {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("fromPatternLock", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            // Finishing removes the pattern screen so going back from the login screen does not
            // return to it.
            activity.finish();
            break;
         }
         case 3: {
            activity.proceed();
            break;
         }
         case 4:
            activity.animating = false;
            break;
         default: {
            // The default branch checks the all-files access grant and shows a message instead of
            // proceeding when it is missing.
            if (Environment.isExternalStorageManager()) {
               activity.proceed();
            } else {
               AppHelpers.showToastResource(activity, R.string.this_permission_is_required_to_lock_and_protect_your_photos);
            }
         }
      }

      return unit;
   }

   public final int mode;
   public final PatternActivity activity;
}
