/*
 * Holds two process-wide atomic references, current activity and pending result, readable and
 * swappable from any thread.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SharedReferences {
    public static final AtomicReference currentActivity = new AtomicReference<>();
    public static final AtomicReference pendingResult = new AtomicReference<>();

    static {
        new AtomicBoolean();
    }
}
