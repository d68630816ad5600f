/*
 * Runs one deferred action on a view, chosen by kind: only kind 19 does anything, and it casts the
 * view to PatternLockView and clears its drawn pattern, while every other kind is a no-op.
 */
package unnamed;

import com.andrognito.patternlockview.PatternLockView;

/** Runnables posted to a view, by kind: 19 clears a pattern lock view's drawing. */
public final class ViewRunnable implements Runnable {
    public final Object view;
    public final int kind;

    public ViewRunnable(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                ((PatternLockView) view).clearPattern();
                break;
        }
    }
}
