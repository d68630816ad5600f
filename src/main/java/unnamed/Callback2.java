/*
 * Bundles several UI follow-up actions into one Function0. The integer kind picks the action, and
 * the types of the two captured objects depend on that kind. Kinds 6, 8 and 9 share a list of URIs
 * from the document list, image list or image viewer screen. Kind 10 opens a dialog on the login
 * screen, kind 11 reacts to a password recovery mail result, and kind 14 deletes a lock screen
 * theme image. Every other kind opens the crop screen for a theme file. Each branch casts first
 * and second to the types it expects, so a mismatched pair throws ClassCastException when invoke
 * runs.
 */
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
import kotlin.text.StringsKt;

/**
 * Shared callback; {@link #kind} selects the action that {@link #invoke()} runs on the two captured values.
 */
public final class Callback2 implements Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The kind argument sits between the two values. Callers must pass them in the order each case
     * reads them: for kinds 11 and 14, first is the data and second the activity; for all other
     * kinds, first is the activity.
     */
    public Callback2(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 6: {
                final DocChildListHiddenActivity activity = (DocChildListHiddenActivity) this.first;
                final ArrayList uris = (ArrayList) this.second;
                // The activity's started flag and the shared SessionState.isLocked flag are both
                // cleared before shareUris is called; cases 8, 9 and 10 repeat the same two
                // resets.
                activity.started = false;
                SessionState.isLocked = false;
                AppHelpers.shareUris(activity, uris);
                return Unit.INSTANCE;
            }
            case 8: {
                final ImageChildListHiddenActivity activity = (ImageChildListHiddenActivity) this.first;
                final ArrayList uris = (ArrayList) this.second;
                activity.started = false;
                SessionState.isLocked = false;
                AppHelpers.shareUris(activity, uris);
                return Unit.INSTANCE;
            }
            case 9: {
                final ImageViewerActivity activity = (ImageViewerActivity) this.first;
                final ArrayList uris = (ArrayList) this.second;
                activity.started = false;
                SessionState.isLocked = false;
                AppHelpers.shareUris(activity, uris);
                return Unit.INSTANCE;
            }
            case 10: {
                final LoginActivity activity = (LoginActivity) this.first;
                final Function1<Object, Object> consumer = (Function1) this.second;
                activity.started = false;
                SessionState.isLocked = false;
                // The consumer is not called here; it is wrapped as kind 13 of ActionCallback and
                // handed to the dialog.
                DialogUtils.showDialog(activity, new ActionCallback(consumer, 13));
                return Unit.INSTANCE;
            }
            case 11: {
                final String result = (String) this.first;
                final PasswordRecoverySendActivity activity = (PasswordRecoverySendActivity) this.second;
                final String message = StringUtils.concat("result :: ", result);
                if (DebugFlags.enabled) {
                    // The tag comes from frame 3 of the current stack trace, keeping only the text
                    // after the last dot, so a.b.Caller gives the tag Caller; a name with no dot
                    // is used whole.
                    final String className = Thread.currentThread().getStackTrace()[3].getClassName();
                    Log.i(StringsKt.substringAfterLast(className, ".", className), "@@@@@@@@@@@@ ".concat(message));
                }
                // Only the exact string success counts, and any other text, including null, goes
                // to the toast branch.
                if ("success".equals(result)) {
                    final String title = activity.getString(R.string.message);
                    // getClass() throws NullPointerException if getString returned null, so the
                    // dialog is never built with a null title or text.
                    title.getClass();
                    final String text = activity.getString(R.string.password_sent_to_your_mail_id, StorageUtils.getUserEmail(activity));
                    text.getClass();
                    AppHelpers.showAlertDialogWithCallback(activity, title, text, new DialogClickListener(activity, 1));
                    // The send time in milliseconds is stored under last_mail_sent_1 only on
                    // success; apply() writes it to disk in the background.
                    final long currentTimeMillis = System.currentTimeMillis();
                    final SharedPreferences.Editor editor = AppHelpers.getPreferences(activity).edit();
                    editor.putLong("last_mail_sent_1", currentTimeMillis);
                    editor.apply();
                }
                else {
                    final String text = activity.getString(R.string.sending_failed);
                    text.getClass();
                    AppHelpers.showToast(activity, text);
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
                new File(theme.imageSource).delete();
                // refresh runs after the delete attempt, whatever delete returned.
                activity.refresh();
                return Unit.INSTANCE;
            }
            default: {
                // Reached by every kind not handled above, so first must be a
                // ThemeSettingsActivity and second a File.
                final ThemeSettingsActivity activity = (ThemeSettingsActivity) this.first;
                final String absolutePath = ((File) this.second).getAbsolutePath();
                absolutePath.getClass();
                activity.isLoading = false;
                final Intent intent = new Intent(activity, ImageCropActivity.class);
                // The input and output extras carry the same path, and deleteOnCancel is true; the
                // result goes to a ContinuationHandler of kind 16 that holds that path too.
                intent.putExtra("filePath", absolutePath);
                intent.putExtra("outputPath", absolutePath);
                intent.putExtra("deleteOnCancel", true);
                activity.launchForResult(intent, new ContinuationHandler(activity, 16, absolutePath));
                return Unit.INSTANCE;
            }
        }
    }
}
