package unnamed;

import kk.imagelocker.ImageChildListHiddenActivity;

/** Kind 0: the album screen's camera capture, posted once the camera permission is granted. */
public final class HiddenListRunnable implements Runnable {
    public final int kind;
    public final ImageChildListHiddenActivity activity;

    public HiddenListRunnable(ImageChildListHiddenActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0: {
                activity.addFromCamera();
                return;
            }
        }
    }
}
