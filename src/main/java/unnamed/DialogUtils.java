/*
 * One helper that shows the all-files-access explanation through AppHelpers.showConfirmDialog,
 * then hands the callback on to the settings request.
 */
package unnamed;

import inno.gallerylocker.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogUtils {
    /** Tells why all-files access is needed; OK opens its settings screen, and callback runs on return. */
    public static void showDialog(BaseActivity activity, Function0<Object> callback) {
        AppHelpers.showConfirmDialog(activity, activity.getString(R.string.message),
                activity.getString(R.string.this_permission_is_required_to_lock_and_protect_your_photos),
                activity.getString(R.string.ok), () -> {
                    FileLockerUtils.requestAllFilesAccess(activity, callback);
                    return Unit.INSTANCE;
                });
    }
}
