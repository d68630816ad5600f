/*
 * A TimerTask whose behaviour depends on the constructor used. Variant 0 dismisses an AlertDialog,
 * cancels the given timer and then calls the optional SessionCallback's onFinished. Variant 1
 * removes the omidJsSessionService web-message listener from the session's WebView, posts a
 * NotifyTask for the module session's listener to the main handler, and cancels the timer. The
 * shared fields hold different types per variant, so each branch casts them back.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class TimerCleanupTask extends TimerTask {
   public final Object callbackOrSession;
   public final Timer cancelTimer;
   public final Object dialogOrArgs;
   public final int variant;

   public TimerCleanupTask(OmidContext context, AlertDialog dialog, Timer cancelTimer, SessionCallback callback) {
      super();
      this.variant = 0;
      this.dialogOrArgs = dialog;
      this.cancelTimer = cancelTimer;
      this.callbackOrSession = callback;
   }

   public TimerCleanupTask(WebAdSession session, ModuleArgs args, Timer cancelTimer) {
      super();
      this.variant = 1;
      this.dialogOrArgs = args;
      this.cancelTimer = cancelTimer;
      // A null session fails at construction rather than when the timer fires.
      Objects.requireNonNull(session);
      this.callbackOrSession = session;
   }

   @Override
   public final void run() {
      switch(this.variant) {
      case 0:
         AlertDialog dialog = (AlertDialog)this.dialogOrArgs;
         Timer cancelTimer = this.cancelTimer;
         SessionCallback callback = (SessionCallback)this.callbackOrSession;
         dialog.dismiss();
         // Cancelling from inside a task lets this run finish; no later task on that timer starts.
         cancelTimer.cancel();
         // With no callback, only the dialog and the timer are handled.
         if (callback != null) {
            callback.onFinished();
         }
         break;
      default:
         WebAdSession session = (WebAdSession)this.callbackOrSession;
         ModuleArgs args = (ModuleArgs)this.dialogOrArgs;
         Timer sessionTimer = this.cancelTimer;
         WebView webView = session.webView;
         int state = WebViewUtils.state;
         // A failed feature check throws on the timer thread, ending this run before any of the
         // later steps.
         if (!FeatureChecks.omidFeature.isSupported()) {
            throw FeatureChecks.unsupportedException();
         }

         WebViewProviderBoundaryInterface provider = (WebViewProviderBoundaryInterface) WebViewUtils.getProvider(webView).provider;
         provider.removeWebMessageListener("omidJsSessionService");
         Notifier notifier = ((ModuleSession)args.session).listener;
         Handler handler = Threads.mainHandler;
         Objects.requireNonNull(notifier);
         // Posting to the main handler makes the listener's notification run on the main thread
         // rather than the timer thread.
         handler.post(new NotifyTask(notifier, 0));
         sessionTimer.cancel();
      }

   }
}
