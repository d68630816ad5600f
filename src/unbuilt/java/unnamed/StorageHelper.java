/*
 * On devices where AppHelpers.isBeforeR holds, launches a SuspendBlock for the activity on the io
 * background context.
 */
package unnamed;

import android.util.Log;

/**
 * StorageHelper's member that no code calls (it launches ApiStatusSuspend's step 27, which is out
 * too); the rest of the class is in src/main.
 */
public final class StorageHelper {

    public static void checkSdcardReadable(BaseActivity activity) {
        // Runs only when AppHelpers.isBeforeR holds. The check runs on the io background context,
        // not on the caller's thread.
        if (AppHelpers.isBeforeR(activity)) {
            // Logs only when DebugFlags.enabled is set. The tag is built from the class name of a
            // frame further up the current stack.
            if (DebugFlags.enabled) {
                String className = Thread.currentThread().getStackTrace()[3].getClassName();
                Log.i(LogTags.callerTag(6, 1, className, className, "."),
                        "@@@@@@@@@@@@ ".concat("checkSdcardReadable"));
            }

            TaskScope scope = ScopeFactory.newScope();
            CommonOps.launch(scope, BackgroundContexts.io, null, new SuspendBlock(activity, null, 27), 2);
        }
    }
}
