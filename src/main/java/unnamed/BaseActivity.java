package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.text.BidiFormatter;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;
import kk.dialogs.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Shared activity base: edge-to-edge setup, saved theme, result launcher, adaptive banner size and
 * window-insets listeners.
 */
public abstract class BaseActivity extends AppCompatActivity {
   public ActivityResultLauncher resultLauncher;
   public ResultCallback resultCallback;
   public LinearLayoutCompat container;
   public boolean started;

   /**
    * Every setter is guarded, so a null action bar makes this a no-op.
    */
   public static void configureActionBar(ActionBar actionBar) {
      if (actionBar != null) {
         actionBar.setTitle("");
      }

      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      if (actionBar != null) {
         actionBar.setHomeButtonEnabled(true);
      }

      if (actionBar != null) {
         actionBar.setDisplayShowTitleEnabled(true);
      }

      if (actionBar != null) {
         actionBar.setDisplayShowCustomEnabled(true);
      }

      if (actionBar != null) {
         actionBar.setDisplayShowHomeEnabled(true);
      }

   }

   /**
    * Builds an adaptive banner size from the window width in dp, capped by the screen height.
    */
   public final AdSize getAdSize() {
      BaseActivity activity = this;
      DisplayMetrics metrics = new DisplayMetrics();
      if (AppHelpers.isAtLeastR(this)) {
         Display display = this.getDisplay();
         if (display != null) {
            display.getRealMetrics(metrics);
         }
      } else {
         this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      }

      // Example: 1080 px at density 2.75 gives 392 dp.
      int widthDp = (int)((float)metrics.widthPixels / metrics.density);
      AdSize adSize = AdSize.INVALID;
      Context context;
      if (this.getApplicationContext() != null) {
         context = this.getApplicationContext();
      } else {
         context = activity;
      }

      Resources resources = context.getResources();
      // A height of -1 means unknown. It is used when resources, display metrics or configuration
      // are missing, and then leads to FALLBACK.
      int unknownHeight = -1;
      int heightDp;
      if (resources != null) {
         DisplayMetrics displayMetrics = resources.getDisplayMetrics();
         heightDp = unknownHeight;
         if (displayMetrics != null) {
            heightDp = unknownHeight;
            if (resources.getConfiguration() != null) {
               heightDp = Math.round((float)displayMetrics.heightPixels / displayMetrics.density);
            }
         }
      } else {
         heightDp = -1;
      }

      if (heightDp == -1) {
         adSize = AdSize.FALLBACK;
      } else {
         // The cap is 15% of the height but never above 90. An 800 dp screen gives min(90, 120) =
         // 90.
         int maxHeight = Math.min(90, Math.round(0.15F * (float)heightDp));
         int adHeight;
         // Wide bands scale the 728x90, 468x60 and 320x50 ratios, with fixed heights 81 and 68
         // between them. Example: 392 dp gives round(61.25) = 61.
         if (widthDp > 655) {
            adHeight = Math.round((float)widthDp / 728.0F * 90.0F);
         } else if (widthDp > 632) {
            adHeight = 81;
         } else if (widthDp > 526) {
            adHeight = Math.round((float)widthDp / 468.0F * 60.0F);
         } else if (widthDp > 432) {
            adHeight = 68;
         } else {
            adHeight = Math.round((float)widthDp / 320.0F * 50.0F);
         }

         adHeight = Math.min(adHeight, maxHeight);
         // The floor of 50 is applied after the cap, so it wins on short screens. At 300 dp the
         // cap is 45, and 50 is used.
         adHeight = Math.max(adHeight, 50);
         adSize = new AdSize(widthDp, adHeight);
      }

      // Set on both the computed size and FALLBACK.
      adSize.adaptive = true;
      return adSize;
   }

   public final String resolveString(final String key) {
      // A null key throws here before any lookup.
      key.getClass();
      String resolved = BidiFormatter.getInstance().unicodeWrap(key);
      resolved.getClass();
      return resolved;
   }

   public final void handleResultCode(int resultCode) {
      // 1234 is the same code onPause sets, so finishing is passed back to the caller.
      if (resultCode == 1234) {
         this.setResult(1234, new Intent());
         this.finish();
      }

   }

   public final void initResultLauncher(Bundle savedInstanceState) {
      // This runs super.onCreate, so it must be called only from onCreate. Launchers must be
      // registered before the activity is started.
      super.onCreate(savedInstanceState);
      ActivityResultLauncher launcher = this.registerForActivityResult(new StartActivityForResult(), new TaskDispatcher(this, 2));
      launcher.getClass();
      this.resultLauncher = launcher;
      this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(this));
   }

   public void onPrepare() {
   }

   public void onCleanup() {
   }

   public final void launchForResult(Intent intent, ResultCallback callback) {
      // Storing the callback replaces any pending one. A null launcher throws from
      // throwUninitialized, and the throw after it is never reached.
      this.resultCallback = callback;
      ActivityResultLauncher launcher = this.resultLauncher;
      if (launcher == null) {
         Intrinsics.throwUninitializedPropertyAccessException("resultLauncher");
         throw null;
      } else {
         launcher.launch(intent);
      }
   }

   public final void launchForResultWithOptions(Intent intent, ActivityOptionsCompat options, ResultCallback callback) {
      this.resultCallback = callback;
      ActivityResultLauncher launcher = this.resultLauncher;
      if (launcher == null) {
         Intrinsics.throwUninitializedPropertyAccessException("resultLauncher");
         throw null;
      } else {
         launcher.launch(intent, options);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      EdgeToEdge.enable(this);
      this.initResultLauncher(savedInstanceState);
      WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(this.getWindow(), this.getWindow().getDecorView());
      // Status-bar icons are set to non-light for every theme.
      insetsController.setAppearanceLightStatusBars(false);
      // The dark preference overrides the saved theme. current_theme defaults to 1, and values
      // outside 1–12 keep the theme the activity already has.
      if (!AppHelpers.getPreferences(this).getBoolean("app_theme_dark", false)) {
         switch(AppHelpers.getPreferences(this).getInt("current_theme", 1)) {
         case 1:
            this.setTheme(R.style.theme1);
            return;
         case 2:
            this.setTheme(R.style.theme2);
            return;
         case 3:
            this.setTheme(R.style.theme3);
            return;
         case 4:
            this.setTheme(R.style.theme4);
            return;
         case 5:
            this.setTheme(R.style.theme5);
            return;
         case 6:
            this.setTheme(R.style.theme6);
            return;
         case 7:
            this.setTheme(R.style.theme7);
            return;
         case 8:
            this.setTheme(R.style.theme8);
            return;
         case 9:
            this.setTheme(R.style.theme9);
            return;
         case 10:
            this.setTheme(R.style.theme10);
            return;
         case 11:
            this.setTheme(R.style.theme11);
            return;
         case 12:
            this.setTheme(R.style.theme12);
            return;
         default:
            return;
         }
      } else {
         this.setTheme(R.style.dark_theme);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      item.getClass();
      // Up is sent through the back dispatcher, so the registered back callback handles it too.
      // The method always returns false.
      if (item.getItemId() == android.R.id.home) {
         this.getOnBackPressedDispatcher().onBackPressed();
      }

      return false;
   }

   @Override
   public void onPause() {
      super.onPause();
      // onStart always sets started, so any pause that follows a start finishes the activity with
      // 1234.
      if (this.started) {
         this.setResult(1234, new Intent());
         this.finish();
      }

      this.started = true;
   }

   @Override
   public void onStart() {
      super.onStart();
      this.started = true;
      LinearLayoutCompat container = this.container;
      // The container is filled by a coroutine on the main dispatcher on every start, because
      // onStop empties it.
      if (container != null) {
         BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SuspendTask(this, container, null, 0));
      }

   }

   @Override
   public final void onStop() {
      super.onStop();
      LinearLayoutCompat container = this.container;
      if (container != null) {
         container.removeAllViews();
         container.setVisibility(View.GONE);
      }

   }

   public final void updateWinInsets(View view) {
      // Each updateWinInsets* method differs only in the integer given to CoroutineErrors.
      view.getClass();
      CoroutineErrors listener = new CoroutineErrors(3);
      ViewCompat.setOnApplyWindowInsetsListener(view, listener);
   }

   public final void updateWinInsetsForBottomOnly(View view) {
      view.getClass();
      CoroutineErrors listener = new CoroutineErrors(6);
      ViewCompat.setOnApplyWindowInsetsListener(view, listener);
   }

   public final void updateWinInsetsForCutoutOnly(View view) {
      view.getClass();
      CoroutineErrors listener = new CoroutineErrors(5);
      ViewCompat.setOnApplyWindowInsetsListener(view, listener);
   }

   public final void updateWinInsetsForStatusBarScrim(View view) {
      view.getClass();
      CoroutineErrors listener = new CoroutineErrors(7);
      ViewCompat.setOnApplyWindowInsetsListener(view, listener);
   }

   public final void updateWinInsetsForTopOnly(View view) {
      view.getClass();
      CoroutineErrors listener = new CoroutineErrors(4);
      ViewCompat.setOnApplyWindowInsetsListener(view, listener);
   }

   public final void updateWinInsetsWithKeyboard(View view) {
      view.getClass();
      CoroutineErrors listener = new CoroutineErrors(8);
      ViewCompat.setOnApplyWindowInsetsListener(view, listener);
   }

   /** A step of the database restore (FutureConverters) on its dialog: "1" getting files, "2" finalizing, "3" one more row back. */
   public void updateProgress(String progress, LoadingDialog dialog) {
      if (progress.equals("1")) {
         dialog.setMessage(getString(R.string.getting_files));
      } else if (progress.equals("2")) {
         dialog.setMessage(getString(R.string.finalizing_recovery));
      } else if (progress.equals("3")) {
         dialog.setMessage(getString(R.string.you_have_successfully_recovered_file_s, String.valueOf(FutureConverters.insertCount)));
      }
   }
}
