/*
 * Completion callback for an ad load started by AppOpenAdManager. Both outcomes remove the
 * manager's queued runnable and clear its loading flag. Success also stores the response and its
 * load time, then calls show when retryOnSuccess is set and no ad is showing. The activity gets
 * onPrepare after either result, and onCleanup after a failure, each only while it is not
 * destroyed.
 */
package unnamed;

import android.util.Log;

import java.util.Date;

import kotlin.text.StringsKt;

public final class ResponseCallback extends BaseResponseCallback {
   public final AppOpenAdManager loader;

   public final BaseActivity activity;

   public final boolean retryOnSuccess;

   public ResponseCallback(AppOpenAdManager loader, BaseActivity activity, boolean retryOnSuccess) {
      this.loader = loader;
      this.activity = activity;
      this.retryOnSuccess = retryOnSuccess;
   }

   @Override
   public final void onSuccess(Object result) {
      AdResponse response = (AdResponse)result;
      // Throws NullPointerException on a null response before any manager state changes.
      response.getClass();
      if (DebugFlags.enabled) {
         // The class name of stack frame 3 supplies the log tag.
         String className = Thread.currentThread().getStackTrace()[3].getClassName();
         Log.i(StringsKt.substringAfterLast(className, "", className), "".concat(""));
      }

      AppOpenAdManager manager = this.loader;
      // The queued runnable is removed first, so it no longer runs once this load has ended.
      manager.handler.removeCallbacks(manager.runnable);
      manager.ad = response;
      manager.loading = false;
      // Records the wall-clock time in milliseconds at which the ad arrived.
      manager.loadTime = (new Date()).getTime();
      BaseActivity activity = this.activity;
      if (!activity.isDestroyed()) {
         activity.onPrepare();
      }

      if (this.retryOnSuccess) {
         // show is not called again while manager.showing is set.
         if (!manager.showing) {
            manager.show(activity);
         }
      }

   }

   @Override
   public final void onFailure(LoadError error) {
      String message = error.message;
      message.getClass();
      if (DebugFlags.enabled) {
         String className = Thread.currentThread().getStackTrace()[3].getClassName();
         Log.i(StringsKt.substringAfterLast(className, "", className), "".concat(message));
      }

      AppOpenAdManager manager = this.loader;
      manager.handler.removeCallbacks(manager.runnable);
      manager.loading = false;
      BaseActivity activity = this.activity;
      if (!activity.isDestroyed()) {
         activity.onPrepare();
      }

      // isDestroyed is read again rather than reused, so a destruction during onPrepare is seen.
      if (!activity.isDestroyed()) {
         activity.onCleanup();
      }

   }
}
