package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class TimerCleanupTask extends TimerTask {
   public final Object mode;
   public final Timer target;
   public final Object timer;
   public final int variant;

   public TimerCleanupTask(OmidContext context, AlertDialog dialog, Timer cancelTimer, SessionCallback callback) {
      super();
      this.variant = 0;
      this.timer = dialog;
      this.target = cancelTimer;
      this.mode = callback;
   }

   public TimerCleanupTask(WebAdSession session, ModuleArgs args, Timer cancelTimer) {
      super();
      this.variant = 1;
      this.timer = args;
      this.target = cancelTimer;
      Objects.requireNonNull(session);
      this.mode = session;
   }

   @Override
   public final void run() {
      switch(this.variant) {
      case 0:
         AlertDialog dialog = (AlertDialog)this.timer;
         Timer cancelTimer = this.target;
         SessionCallback callback = (SessionCallback)this.mode;
         dialog.dismiss();
         cancelTimer.cancel();
         if (callback != null) {
            callback.onFinished();
         }
         break;
      default:
         WebAdSession session = (WebAdSession)this.mode;
         ModuleArgs args = (ModuleArgs)this.timer;
         Timer sessionTimer = this.target;
         WebView webView = session.webView;
         int state = WebViewUtils.state;
         if (!FeatureChecks.omidFeature.isSupported()) {
            throw FeatureChecks.unsupportedException();
         }

         WebViewProviderBoundaryInterface provider = (WebViewProviderBoundaryInterface) WebViewUtils.getProvider(webView).provider;
         provider.removeWebMessageListener("omidJsSessionService");
         Notifier notifier = ((ModuleSession)args.session).listener;
         Handler handler = Threads.mainHandler;
         Objects.requireNonNull(notifier);
         handler.post(new NotifyTask(notifier, 0));
         sessionTimer.cancel();
      }

   }
}
