package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kk.document.DocChildListHiddenActivity;
import kk.imagelocker.ImageChildListHiddenActivity;
import kk.imagelocker.ImageCropActivity;
import kk.imagelocker.ImageViewerActivity;
import kk.lock.LoginActivity;
import kk.lock.PasswordRecoverySendActivity;
import kk.settings.ThemeSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shared callback; {@link #kind} selects the action that {@link #invoke()} runs on the two captured values.
 */
public final class Callback2 implements Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public Callback2(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Runs the action picked by kind. Any kind outside 0 to 14 falls to the default branch, which
     * expects a ThemeSettingsActivity and a File. If the captured values don't match the kind, the
     * cast throws ClassCastException.
     */
    @Override
    public final Object invoke() {
        int type = this.kind;

        switch (type) {
            case 6: {
                final DocChildListHiddenActivity activity7 = (DocChildListHiddenActivity) this.first;
                final ArrayList list4 = (ArrayList) this.second;
                activity7.started = false;
                SessionState.isLocked = false;
                AppHelpers.shareUris(activity7, list4);
                return Unit.INSTANCE;
            }
            case 8: {
                final ImageChildListHiddenActivity activity5 = (ImageChildListHiddenActivity) this.first;
                final ArrayList list3 = (ArrayList) this.second;
                activity5.started = false;
                SessionState.isLocked = false;
                AppHelpers.shareUris(activity5, list3);
                return Unit.INSTANCE;
            }
            case 9: {
                final ImageViewerActivity activity4 = (ImageViewerActivity) this.first;
                final ArrayList list2 = (ArrayList) this.second;
                // Cases 9, 8 and 6 do the same thing. Each clears its own loading flag and the
                // global refresh flag before handing the list to the share call.
                activity4.started = false;
                SessionState.isLocked = false;
                AppHelpers.shareUris(activity4, list2);
                return Unit.INSTANCE;
            }
            case 10: {
                final LoginActivity activity3 = (LoginActivity) this.first;
                final Function1<Object, Object> consumer = (Function1) this.second;
                final int loginRequestCode = LoginActivity.requestCode;
                // Both flags are cleared before the dialog is shown.
                activity3.started = false;
                SessionState.isLocked = false;
                DialogUtils.showDialog(activity3, new ActionCallback(consumer, 13));
                return Unit.INSTANCE;
            }
            case 11: {
                final String result = (String) this.first;
                final PasswordRecoverySendActivity activity2 = (PasswordRecoverySendActivity) this.second;
                final String message = StringUtils.concat("result :: ", result);
                if (DebugFlags.enabled) {
                    final String className = Thread.currentThread().getStackTrace()[3].getClassName();
                    Log.i(StringsKt.substringAfterLast(className, ".", className), "@@@@@@@@@@@@ ".concat(message));
                }
                // Only the "success" branch records the send time under "last_mail_sent_1". Any
                // other result just shows a toast.
                if (Intrinsics.areEqual(result, "success")) {
                    final String string = activity2.getString(R.string.message);
                    string.getClass();
                    final String string2 = activity2.getString(R.string.password_sent_to_your_mail_id, StorageUtils.getUserEmail(activity2));
                    string2.getClass();
                    AppHelpers.showAlertDialogWithCallback(activity2, string, string2, new DialogClickListener(activity2, 1));
                    final long currentTimeMillis = System.currentTimeMillis();
                    final SharedPreferences.Editor editor5 = AppHelpers.getPreferences(activity2).edit();
                    editor5.putLong("last_mail_sent_1", currentTimeMillis);
                    editor5.apply();
                }
                else {
                    final String string3 = activity2.getString(R.string.sending_failed);
                    string3.getClass();
                    AppHelpers.showToast(activity2, string3);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                final ThemeItem theme = (ThemeItem) this.first;
                final ThemeSettingsActivity activity = (ThemeSettingsActivity) this.second;
                // When theme.isSelected is set, the stored lock screen theme is reset to -1, -1 and ""
                // before the file is removed.
                if (theme.isSelected) {
                    AppHelpers.getPreferences(activity).edit().putInt("lock_screen_theme_type", -1)
                            .putInt("lock_screen_theme_resource_id", -1).putString("lock_screen_theme_path", "").apply();
                }
                new java.io.File(theme.imageSource).delete();
                activity.refresh();
                return Unit.INSTANCE;
            }
            default: {
                final ThemeSettingsActivity activity8 = (ThemeSettingsActivity) this.first;
                final String absolutePath = ((File) this.second).getAbsolutePath();
                absolutePath.getClass();
                final int cropRequestCode = ThemeSettingsActivity.requestCode;
                activity8.isLoading = false;
                final Intent intent = new Intent(activity8, ImageCropActivity.class);
                intent.putExtra("filePath", absolutePath);
                // The crop reads from and writes to the same path. The file is deleted if the crop
                // is cancelled.
                intent.putExtra("outputPath", absolutePath);
                intent.putExtra("deleteOnCancel", true);
                // The result is handled by a ContinuationHandler of kind 16 that carries the same
                // path.
                activity8.launchForResult(intent, new ContinuationHandler(activity8, 16, absolutePath));
                return Unit.INSTANCE;
            }
        }
    }
}
