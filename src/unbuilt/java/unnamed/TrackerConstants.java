/*
 * Holds the ConstraintTracker log tag, built once by ph1.i when the class loads.
 */
package unnamed;

public abstract class TrackerConstants {
    public static final String TAG;

    static {
        TAG = ph1.i("ConstraintTracker");
    }
}
