package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** ActivityResultCallback under the name the app's callbacks implement. */
public interface PermissionCallback extends ActivityResultCallback {
    void onPermissionResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onPermissionResult(result);
    }
}
