package unnamed;

import inno.gallerylocker.R;

public final class DialogUtils {
    /** Tells why all-files access is needed; OK opens its settings screen, and callback runs on return. */
    public static void showDialog(BaseActivity activity, mz0 callback) {
        AppHelpers.showConfirmDialog(activity, activity.getString(R.string.message),
                activity.getString(R.string.this_permission_is_required_to_lock_and_protect_your_photos),
                activity.getString(R.string.ok), () -> {
                    FileLockerUtils.requestAllFilesAccess(activity, callback);
                    return l03.a;
                });
    }
}
