/*
 * A two-parameter SuspendLambda whose kind chooses one of two jobs for GalleryMainActivity. create
 * clones it with the same activity and kind onto a new continuation. invoke makes such a clone and
 * runs its body directly. The body has no suspension point, so each run completes in one step on
 * whatever dispatcher the caller launched it with.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import inno.gallerylocker.R;

import kk.gallerylock.GalleryMainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Steps of the main screen. Kinds 0 (images) and 1 (videos), on IO: the "Main album" that the
 * device folder list locks into gets its album row if it has none. Kind 3, on Main: the intruder
 * alert for the pictures taken since the last one (pref new_intruder_count, then reset).
 */
public final class BackgroundCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryMainActivity activity;
    public final int kind;

    public BackgroundCoroutine(GalleryMainActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BackgroundCoroutine(activity, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BackgroundCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in before the preferences or the database are touched.
        ResultKt.throwOnFailure(result);
        if (kind == 3) {
            // Read and then reset to zero, so each count is shown once; a key that was never
            // written reads as 0.
            int count = AppHelpers.getPreferences(activity).getInt("new_intruder_count", 0);
            AppHelpers.getPreferences(activity).edit().putInt("new_intruder_count", 0).apply();
            // Theme 0 makes the builder use the theme of the activity's context.
            new MaterialAlertDialogBuilder(activity, 0)
                    .setTitle(activity.getString(R.string.intruder_alert))
                    .setMessage(activity.getString(R.string.intruder_alert_message, count))
                    .setPositiveButton(activity.getString(R.string.ok), null)
                    .create().show();
            return Unit.INSTANCE;
        }
        // Every kind except 3 reaches here. Only 0 counts as images, so 1 and any other value take
        // the videos path.
        boolean isImage = kind == 0;
        // Checked first, so repeated runs do not add a second album row.
        if (!FileLockerUtils.hasAlbum(activity, "Main album", isImage)) {
            // The current time in milliseconds, as text, is the first constructor value, so it
            // differs on each insert.
            FileLockerUtils.insertLockedFile(activity, new GalleryItem(String.valueOf(System.currentTimeMillis()), null, "Main album", null, null, null, 2042), isImage);
        }
        return Unit.INSTANCE;
    }
}
