/*
 * Inflates the pattern lock screen layout and gathers its required child views into one holder.
 * inflate looks up each view by id in a fixed order and sets missingId before each lookup. It
 * returns a filled binding only when every lookup succeeds. If any view is missing, it reports
 * that view's resource name and returns null. The constructor only stores references. toolBar,
 * mainContentUi and textviewInfo are not final, so they can be reassigned after construction.
 */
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
 * The view binding of pattern_activity.
 */
public final class PatternActivityBinding {
   /**
    * Fields are typed Object; callers must cast to the view type found in inflate, for example
    * AppCompatImageView here.
    */
   public final Object loadingAppIcon;

   public final Object backgroundImg;

   public final Object adViewContainer;

   public Object toolBar;

   public final Object loginContent;

   public final Object loadingDivision;

   public final Object imageviewOverlay;

   public Object mainContentUi;

   /**
    * The inflated top view, stored after the cast to ConstraintLayout.
    */
   public final Object root;

   public final Object patternLockView;

   public Object textviewInfo;

   /**
    * Stores each argument as given, with no null checks; inflate calls it only after every lookup
    * returned non-null.
    */
   public PatternActivityBinding(Object root, Object adViewContainer, Object backgroundImg, Object imageviewOverlay, Object loadingAppIcon, Object loadingDivision, Object loginContent, Object mainContentUi, Object patternLockView, Object textviewInfo, Object toolBar) {
      this.root = root;
      this.adViewContainer = adViewContainer;
      this.backgroundImg = backgroundImg;
      this.imageviewOverlay = imageviewOverlay;
      this.loadingAppIcon = loadingAppIcon;
      this.loadingDivision = loadingDivision;
      this.loginContent = loginContent;
      this.mainContentUi = mainContentUi;
      this.patternLockView = patternLockView;
      this.textviewInfo = textviewInfo;
      this.toolBar = toolBar;
   }

   public static PatternActivityBinding inflate(LayoutInflater inflater) {
      // With a null parent and attach set to false, the view is not added to any group, and the
      // layout_ attributes on its root element are not applied.
      View inflate = inflater.inflate(R.layout.pattern_activity, null, false);
      View view = (View) inflate;
      // Example: if background_img is absent, the second lookup returns null, missingId was last
      // set to R.id.background_img, and no later lookups run.
      int missingId = R.id.adView_container;
      LinearLayoutCompat adViewContainer = (LinearLayoutCompat)FileCopier.findView(view, R.id.adView_container);
      if (adViewContainer != null) {
         missingId = R.id.background_img;
         AppCompatImageView backgroundImg = (AppCompatImageView)FileCopier.findView(view, R.id.background_img);
         if (backgroundImg != null) {
            missingId = R.id.divide_guide_line;
            // The guideline, like loading_app_name below, is required but not kept in the binding;
            // its lookup only checks that it exists.
            Guideline guideline = (Guideline)FileCopier.findView(view, R.id.divide_guide_line);
            if (guideline != null) {
               missingId = R.id.imageview_overlay;
               // Kept as a plain View with no cast, so a view of any type with this id is
               // accepted.
               View imageviewOverlay = FileCopier.findView(view, R.id.imageview_overlay);
               if (imageviewOverlay != null) {
                  missingId = R.id.loading_app_icon;
                  AppCompatImageView loadingAppIcon = (AppCompatImageView)FileCopier.findView(view, R.id.loading_app_icon);
                  if (loadingAppIcon != null) {
                     missingId = R.id.loading_app_name;
                     MaterialTextView loadingAppName = (MaterialTextView)FileCopier.findView(view, R.id.loading_app_name);
                     if (loadingAppName != null) {
                        missingId = R.id.loading_division;
                        ConstraintLayout loadingDivision = (ConstraintLayout)FileCopier.findView(view, R.id.loading_division);
                        if (loadingDivision != null) {
                           missingId = R.id.login_content;
                           ConstraintLayout loginContent = (ConstraintLayout)FileCopier.findView(view, R.id.login_content);
                           if (loginContent != null) {
                              missingId = R.id.main_content_ui;
                              ConstraintLayout mainContentUi = (ConstraintLayout)FileCopier.findView(view, R.id.main_content_ui);
                              if (mainContentUi != null) {
                                 missingId = R.id.patter_lock_view;
                                 PatternLockView patternLockView = (PatternLockView)FileCopier.findView(view, R.id.patter_lock_view);
                                 if (patternLockView != null) {
                                    missingId = R.id.textview_info;
                                    MaterialTextView textviewInfo = (MaterialTextView)FileCopier.findView(view, R.id.textview_info);
                                    if (textviewInfo != null) {
                                       missingId = R.id.tool_bar;
                                       MaterialToolbar toolBar = (MaterialToolbar)FileCopier.findView(view, R.id.tool_bar);
                                       if (toolBar != null) {
                                          // The root is cast to ConstraintLayout, so a layout
                                          // whose top view is another type throws
                                          // ClassCastException here.
                                          return new PatternActivityBinding((ConstraintLayout)view, adViewContainer, backgroundImg, imageviewOverlay, loadingAppIcon, loadingDivision, loginContent, mainContentUi, patternLockView, textviewInfo, toolBar);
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
      // missingId holds the id of the first lookup that came back null.
      CoroutineErrors.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
      return null;
   }
}
