package unnamed;

import android.app.Activity;

/** Takes a picture with the front camera into the given file, unseen, on a wrong login. */
public final class IntruderPhotoTask {
    public final Activity activity;
    public final String path;

    public IntruderPhotoTask(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void capture() {
    }
}
