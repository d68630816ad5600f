/*
 * Forwards ViewPager2 page-change events according to variant, and target must have the type that
 * variant casts it to. Variant 0 keeps an ArrayList of OnPageChangeCallback objects and passes
 * each event to every entry in index order, so one registration on the pager can serve many
 * listeners. Variant 1 holds a PagerState and turns interaction off when the scroll state changes
 * or a page is selected. Variant 3 holds an ImageViewerActivity and records the selected position.
 * Every other variant, and every event a variant has no branch for, is ignored.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import kk.imagelocker.ImageViewerActivity;

public final class CallbackDispatcher extends OnPageChangeCallback {
    /**
     * Declared as Object because its type follows variant; a mismatch throws ClassCastException
     * only when an event reaches the branch that casts it.
     */
    public final Object target;
    public final int variant;

    public CallbackDispatcher() {
        super();
        this.variant = 0;
        // The no-argument form is always variant 0 with an empty list; 3 is only the starting
        // capacity.
        this.target = new ArrayList(3);
    }

    public CallbackDispatcher(Object target, int variant) {
        super();
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.variant) {
            default: {
                break;
            }
            case 1: {
                PagerState pagerState = (PagerState) this.target;
                // Nothing in this class sets interaction back to true, whatever the new state is.
                pagerState.setInteractive(false);
                break;
            }
            case 0: {
                try {
                    ArrayList callbacks = (ArrayList) this.target;
                    // size is read once, so a callback appended during dispatch is not called
                    // until the next event.
                    int size = callbacks.size();

                    for (int index = 0; index < size; ++index) {
                        ((OnPageChangeCallback) callbacks.get(index)).onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    // The catch returns, so callbacks after the failing position miss this event.
                    LogHelper.warn("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (this.variant) {
            default: {
                break;
            }
            case 0: {
                try {
                    ArrayList callbacks = (ArrayList) this.target;
                    int size = callbacks.size();

                    for (int index = 0; index < size; ++index) {
                        ((OnPageChangeCallback) callbacks.get(index)).onPageScrolled(position, offset, offsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    LogHelper.warn("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        switch (this.variant) {
            // Variant 3 reacts only to selection; scroll events and state changes leave
            // currentPosition untouched.
            case 3:
                ((ImageViewerActivity) this.target).currentPosition = position;
                break;
            case 0:
                try {
                    ArrayList callbacks = (ArrayList) this.target;
                    int size = callbacks.size();

                    for (int index = 0; index < size; ++index) {
                        ((OnPageChangeCallback) callbacks.get(index)).onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    LogHelper.warn("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
                break;
            case 1:
                PagerState pagerState = (PagerState) this.target;
                pagerState.setInteractive(false);
                break;
            default:
                break;
        }

    }
}
