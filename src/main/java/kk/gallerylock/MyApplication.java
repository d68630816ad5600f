package kk.gallerylock;

import android.app.Application;

import unnamed.AppOpenAdManager;

/** The app's Application: it holds the app-open ad of the whole process. */
public class MyApplication extends Application {
    public AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        this.appOpenAdManager = new AppOpenAdManager();
    }
}
