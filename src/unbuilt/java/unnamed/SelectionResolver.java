/*
 * Function object bound to a BackCallbackDispatcher and a case index; invoke takes a BackEventInfo
 * and always returns the unit value. Both cases scan the owner's callbacks from last to first for
 * the first enabled one. Case 0 cancels any callback already in progress and stores the one found
 * as the new in-progress callback. Any other index performs the scan only while nothing is in
 * progress, and changes no state.
 */
package unnamed;

import java.util.ListIterator;

public final class SelectionResolver extends LambdaBase implements SingleArgFunction {
    public final int index;

    public final BackCallbackDispatcher owner;

    public SelectionResolver(BackCallbackDispatcher owner, int index) {
        super(1);
        this.index = index;
        this.owner = owner;
    }

    // Case 0 makes the last enabled callback the in-progress one, cancelling any previous one;
    // the other case only looks it up while none is in progress.
    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        Object selected = null;
        switch (index) {
            case 0: {
                ((BackEventInfo) obj).getClass();
                CallbackList callbacks = owner.callbacks;
                // The iterator starts at the list size and walks backwards with previous, so the
                // last enabled callback in list order is chosen.
                ListIterator listIterator = callbacks.listIterator(callbacks.getSize());
                while (listIterator.hasPrevious()) {
                    Object element = listIterator.previous();
                    if (((BackCallback) element).isEnabled) {
                        selected = element;
                        break;
                    }
                }
                BackCallback callback = (BackCallback) selected;
                // cancelInProgress runs while the old callback is still in the field, before it is
                // replaced.
                if (owner.inProgressCallback != null) {
                    owner.cancelInProgress();
                }
                // If no callback is enabled, selected stays null and the in-progress slot is
                // cleared.
                owner.inProgressCallback = callback;
                return unit;
            }

            default: {
                ((BackEventInfo) obj).getClass();
                // This case never writes inProgressCallback; its lookup result is not used.
                if (owner.inProgressCallback == null) {
                    CallbackList callbacks = owner.callbacks;
                    ListIterator listIterator = callbacks.listIterator(callbacks.getSize());
                    while (listIterator.hasPrevious()) {
                        Object element = listIterator.previous();
                        if (((BackCallback) element).isEnabled) {
                            selected = element;
                            break;
                        }
                    }
                    BackCallback callback = (BackCallback) selected;
                    return unit;
                }
                return unit;
            }
        }
    }
}
