/*
 * Creates one AppOpenAdManager for the process and registers itself for activity lifecycle
 * callbacks. As a result, every start of a BaseActivity launches a job in that activity's
 * lifecycle scope. The manager exists before registration, so it is already set when the first
 * activity starts. Only onActivityStarted acts; the other callbacks are empty because the
 * interface requires them.
 */
package kk.gallerylock;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AppOpenAdManager;
import unnamed.BaseActivity;
import unnamed.SuspendingJob;

/** The app's Application: it holds the app-open ad of the whole process. */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        this.appOpenAdManager = new AppOpenAdManager();
        registerActivityLifecycleCallbacks(this);
    }

    /** A screen of the app coming to the foreground shows the app-open ad (SuspendingJob 14). */
    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof BaseActivity) {
            // The job is tied to the started activity's scope, so it is cancelled when that
            // activity is destroyed. Activities that do not derive from BaseActivity are ignored.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((BaseActivity) activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendingJob(this, activity, null, 14));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
