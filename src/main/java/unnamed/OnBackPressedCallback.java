/*
 * Handles back presses for a BaseActivity by clearing the screen's started flag and then finishing
 * the screen.
 */
package unnamed;

/**
 * Back (and the Home button) of every BaseActivity: the screen closes without locking, since
 * going back stays inside the app.
 */
public final class OnBackPressedCallback extends androidx.activity.OnBackPressedCallback {
    public final BaseActivity activity;

    public OnBackPressedCallback(BaseActivity activity) {
        // true enables the callback at once, so it takes every back press while registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        this.activity.started = false;
        this.activity.finish();
    }
}
