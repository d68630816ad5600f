/*
 * Single-method callback through which an ActivityResult is handed on.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

public interface ResultListener {
    void onResult(ActivityResult result);
}
