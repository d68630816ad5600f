package unnamed;

import kk.imagelocker.ImageChildListHiddenActivity;

public final class HiddenListRunnable implements Runnable {
    public final int kind;
    public final ImageChildListHiddenActivity activity;

    public HiddenListRunnable(ImageChildListHiddenActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ImageChildListHiddenActivity activity = this.activity;
        switch(kind) {
            case 0: {
                int ignored = ImageChildListHiddenActivity.CHILD_CODE;
                activity.addFromCamera();
                return;
            }
        }
    }
}
