/*
 * Lets show start only one ad load at a time. It sets loading, posts a timeout that clears loading
 * after 10 s, and asks AdResponse to load with a ResponseCallback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the app-open ad of MyApplication: a load runs when no ad is held, and ResponseCallback
 * takes its answer.
 */
public final class AppOpenAdManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Clears loading, so a load that never answers does not block every later call.
     */
    public final Runnable runnable = () -> this.loading = false;
    public AdResponse ad;
    public boolean loading;
    public long loadTime;
    public boolean showing;

    public void show(BaseActivity activity) {
        // Does nothing while an ad is held or a load is running. For example, a second call 2 s
        // after the first is ignored.
        if (this.ad == null && !this.loading) {
            this.loading = true;
            this.handler.postDelayed(this.runnable, 10000L);
            AdResponse.load(activity, new ResponseCallback(this, activity, true));
        }
    }
}
