/*
 * A test Application that adjusts each activity's base context by reflection just before the
 * activity is created, so that screens asking for their display work under Robolectric as they do
 * on a device.
 */
package inno.gallerylocker;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.util.ReflectionHelpers;

import kk.gallerylock.MyApplication;

/**
 * The app's Application as Robolectric runs it (robolectric.properties), with one mend of the host:
 * Robolectric gives an activity a base context that is not marked as an activity's, so
 * Activity.getDisplay() throws there, while on a device it gives the activity's display. Each
 * activity's base context is marked as an activity's (ContextImpl.CONTEXT_TYPE_ACTIVITY) before it
 * is created.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        // This runs for every activity however it was started, so each screen a test builds gets
        // its context marked before its onCreate.
        ReflectionHelpers.setField(activity.getBaseContext(), "mContextType", 2);
    }
}
