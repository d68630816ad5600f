/*
 * Routes activity results back to several screens: caseId, fixed at construction, picks a branch,
 * and that branch casts first and second to the screen and one extra value (a string, album item,
 * file or switch). Some branches launch a coroutine on the screen's lifecycle scope, on the main
 * or IO dispatcher, and pass it the screen and the extra. Others update views or the theme
 * directly and pass the result code to the screen's handleResultCode. A case id without a branch
 * returns Unit and does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.SwitchCompat;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.materialswitch.MaterialSwitch;

import kk.settings.SettingActivity;
import kk.settings.ThemeSettingsActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kk.imagelocker.ImageChildListHiddenActivity;
import kk.imagelocker.ImageFragment;
import kk.imagelocker.ImageViewerActivity;
import kk.lock.LoginActivity;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

// One callback class shared by several call sites; caseId selects the behaviour.
public final class ContinuationHandler implements ResultCallback {
   /**
    * Each branch casts first, second and the result argument to fixed types, so the creator must
    * pair a case id with matching objects or invokeSuspend throws ClassCastException.
    */
   public final int caseId;
   public final Object first;
   public final Object second;

   /**
    * Arguments arrive in the order first, caseId, second, which is not the field order.
    */
   public ContinuationHandler(Object first, int caseId, Object second) {
      this.caseId = caseId;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invokeSuspend(Object arg) {
      switch(this.caseId) {
      case 5: {
         ImageChildListHiddenActivity activity = (ImageChildListHiddenActivity)this.first;
         String value = (String)this.second;
         // Any code other than RESULT_OK, a cancelled result included, takes the IO branch with a
         // different coroutine; both coroutines receive the same activity and value.
         if (((ActivityResult)arg).getResultCode() == Activity.RESULT_OK) {
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ActivityCoroutine(activity, value, null, 0));
         } else {
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ImageFileCoroutine(activity, value, null, 1));
         }

         return Unit.INSTANCE;
      }
      case 6: {
         ImageFragment fragment = (ImageFragment)this.first;
         AlbumItem album = (AlbumItem)this.second;
         ActivityResult result = (ActivityResult)arg;
         // Calling getClass on the result throws NullPointerException for a null result before its
         // code is read.
         result.getClass();
         int resultCode = result.getResultCode();
         // Only result code 1237 triggers the lookup and post step; any other code skips it.
         if (resultCode == 1237) {
            Iterator iterator = fragment.imageList.iterator();

            // Linear search for the first list entry whose id equals the album's id, compared with
            // null-safe equality; for ids [a, b, c] and album id b the loop ends with index 1, and
            // with no match the else branch sets index to -1.
            int index = 0;
            while(true) {
               if (iterator.hasNext()) {
                  if (!Intrinsics.areEqual(((AlbumItem)iterator.next()).id, album.id)) {
                     ++index;
                     continue;
                  }
               } else {
                  index = -1;
               }

               if (index != -1) {
                  ImageFragmentBinding binding = fragment.binding;
                  if (binding != null) {
                     RecyclerView recyclerView = (RecyclerView)binding.recyclerView;
                     // The runnable is queued on the recycler view's message queue rather than run
                     // now, with the found index and an extra argument of 8.
                     recyclerView.post(new DispatchRunnable(fragment, index, 8));
                     break;
                  } else {
                     // A null binding or mainActivity is reported through Intrinsics.throwUninitializedPropertyAccessException and ends in a
                     // thrown exception.
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }
               }
               // Reached only when no entry matched, so nothing is posted.
               break;
            }
         }

         // handleResultCode receives every code, 1237 included, after any post has been queued.
         BaseActivity mainActivity = fragment.mainActivity;
         if (mainActivity != null) {
            mainActivity.handleResultCode(resultCode);
            return Unit.INSTANCE;
         }

         Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
         throw null;
      }
      case 7: {
         ImageViewerActivity activity = (ImageViewerActivity)this.first;
         String value = (String)this.second;
         ActivityResult result = (ActivityResult)arg;
         LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
         // The result code is not checked here; the whole result goes to the task, which runs on
         // the main dispatcher.
         BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CopyTask(result, activity, value, null, 21));
         return Unit.INSTANCE;
      }
            case 8: {
         LoginActivity activity = (LoginActivity)this.first;
         String value = (String)this.second;
         ActivityResult result = (ActivityResult)arg;
         LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
         // Same shape as case 7, but the task runs on the IO dispatcher with a different trailing
         // argument.
         BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CopyTask(result, activity, value, null, 24));
         return Unit.INSTANCE;
      }
      case 11: {
         SwitchCompat toggle = (MaterialSwitch)this.first;
         BaseActivity activity = (SettingActivity)this.second;
         ActivityResult result = (ActivityResult)arg;
         result.getClass();
         // The switch state comes from a fresh storage-access check, not from the result code, so
         // it matches the actual access even after a cancelled request.
         toggle.setChecked(StorageUtils.hasStorageAccess(activity));
         activity.handleResultCode(result.getResultCode());
         return Unit.INSTANCE;
      }
      case 15: {
         ThemeSettingsActivity activity = (ThemeSettingsActivity)this.first;
         File file = (File)this.second;
         ActivityResult result = (ActivityResult)arg;
         result.getClass();
         Intent intent = result.getData();
         // Both the returned Intent and its Uri must be non-null; if either is missing the result
         // is dropped without calling handleResultCode.
         if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
               LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
               CaptureCoroutine copy = new CaptureCoroutine(activity, data, file, 2);
               BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) (s, continuation) -> copy.invoke((CoroutineScope) s, (Continuation) continuation));
            }
         }

         return Unit.INSTANCE;
      }
      case 16: {
         ThemeSettingsActivity activity = (ThemeSettingsActivity)this.first;
         String value = (String)this.second;
         ActivityResult result = (ActivityResult)arg;
         result.getClass();
         int resultCode = result.getResultCode();
         // The user-defined theme is applied and the screen refreshed only on RESULT_OK, while
         // handleResultCode below receives the code in every outcome.
         if (resultCode == Activity.RESULT_OK) {
            ThemeSettings.applyTheme(activity, ThemeType.USER_DEFINED, 0, value, 4);
            activity.refreshTheme();
         }

         activity.handleResultCode(resultCode);
         return Unit.INSTANCE;
      }
      }
      return Unit.INSTANCE;
   }
}
