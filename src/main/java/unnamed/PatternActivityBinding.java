package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.andrognito.patternlockview.PatternLockView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import inno.gallerylocker.R;

/**
 * The view binding of pattern_activity. The fields keep the names of the request-queue class it
 * was merged with (that part waits in src/unbuilt): sequence = root, currentRequests =
 * adView_container, cacheQueue = background_img, networkQueue = imageview_overlay, cache =
 * loading_app_icon, network = loading_division, dispatchers = login_content, pendingResult =
 * main_content_ui, started = patter_lock_view, waitingQueue = textview_info, delivery = tool_bar.
 */
public final class PatternActivityBinding {
   public final Object cache;

   public final Object cacheQueue;

   public final Object currentRequests;

   public Object delivery;

   public final Object dispatchers;

   public final Object network;

   public final Object networkQueue;

   public Object pendingResult;

   public final Object sequence;

   public final Object started;

   public Object waitingQueue;

   public PatternActivityBinding(Object sequence, Object currentRequests, Object cacheQueue, Object networkQueue, Object cache, Object network, Object dispatchers, Object pendingResult, Object started, Object waitingQueue, Object delivery) {
      this.sequence = sequence;
      this.currentRequests = currentRequests;
      this.cacheQueue = cacheQueue;
      this.networkQueue = networkQueue;
      this.cache = cache;
      this.network = network;
      this.dispatchers = dispatchers;
      this.pendingResult = pendingResult;
      this.started = started;
      this.waitingQueue = waitingQueue;
      this.delivery = delivery;
   }

   /**
    * Returns null when any required view is missing, after reporting which one.
    */
   public static PatternActivityBinding inflate(LayoutInflater inflater) {
      View inflate = inflater.inflate(R.layout.pattern_activity, null, false);
      View view = (View) inflate;
      int i2 = R.id.adView_container;
      LinearLayoutCompat adViewContainer = (LinearLayoutCompat)FileCopier.findView(view, R.id.adView_container);
      if (adViewContainer != null) {
         i2 = R.id.background_img;
         AppCompatImageView backgroundImg = (AppCompatImageView)FileCopier.findView(view, R.id.background_img);
         if (backgroundImg != null) {
            i2 = R.id.divide_guide_line;
            Guideline guideline = (Guideline)FileCopier.findView(view, R.id.divide_guide_line);
            if (guideline != null) {
               i2 = R.id.imageview_overlay;
               View imageviewOverlay = FileCopier.findView(view, R.id.imageview_overlay);
               if (imageviewOverlay != null) {
                  i2 = R.id.loading_app_icon;
                  AppCompatImageView loadingAppIcon = (AppCompatImageView)FileCopier.findView(view, R.id.loading_app_icon);
                  if (loadingAppIcon != null) {
                     i2 = R.id.loading_app_name;
                     MaterialTextView loadingAppName = (MaterialTextView)FileCopier.findView(view, R.id.loading_app_name);
                     if (loadingAppName != null) {
                        i2 = R.id.loading_division;
                        ConstraintLayout loadingDivision = (ConstraintLayout)FileCopier.findView(view, R.id.loading_division);
                        if (loadingDivision != null) {
                           i2 = R.id.login_content;
                           ConstraintLayout loginContent = (ConstraintLayout)FileCopier.findView(view, R.id.login_content);
                           if (loginContent != null) {
                              i2 = R.id.main_content_ui;
                              ConstraintLayout mainContentUi = (ConstraintLayout)FileCopier.findView(view, R.id.main_content_ui);
                              if (mainContentUi != null) {
                                 i2 = R.id.patter_lock_view;
                                 PatternLockView patterLockView = (PatternLockView)FileCopier.findView(view, R.id.patter_lock_view);
                                 if (patterLockView != null) {
                                    i2 = R.id.textview_info;
                                    MaterialTextView textviewInfo = (MaterialTextView)FileCopier.findView(view, R.id.textview_info);
                                    if (textviewInfo != null) {
                                       i2 = R.id.tool_bar;
                                       MaterialToolbar toolBar = (MaterialToolbar)FileCopier.findView(view, R.id.tool_bar);
                                       if (toolBar != null) {
                                          return new PatternActivityBinding((ConstraintLayout)view, adViewContainer, backgroundImg, imageviewOverlay, loadingAppIcon, loadingDivision, loginContent, mainContentUi, patterLockView, textviewInfo, toolBar);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // i2 holds the id of the first lookup that came back null.
      CoroutineErrors.report("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
      return null;
   }
}
