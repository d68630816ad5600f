/*
 * Dispatches callbacks, with kind picking the behaviour and target cast to the matching activity.
 * As an activity-result callback, kind 2 forwards the result to the target's resultCallback, and
 * any other kind treats the result as a permission map: it shows a toast on a denial, or posts a
 * delayed HiddenListRunnable when nothing is denied. As a crop listener it hides the progress bar
 * once an image URI finishes loading.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Map;
import java.util.Set;

import kk.imagelocker.ImageChildListHiddenActivity;

import kk.imagelocker.ImageCropActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shared implementation of several callback interfaces; {@code kind} selects the behaviour
 * and {@code target} holds the object the callback works on.
 */
public final class TaskDispatcher implements ActivityResultCallback, CropImageView.OnSetImageUriCompleteListener {
    public final Object target;
    /**
     * Only the value 2 is special in onActivityResult; every other value takes the permission
     * branch.
     */
    public final int kind;



    public TaskDispatcher(Object target, int kind){

        this.kind = kind;

        this.target = target;

    }

    @Override
    public void onActivityResult(Object result) {

        switch(kind){

            case 2:

                BaseActivity baseActivity = (BaseActivity)target;
                ActivityResult event = (ActivityResult) result;
                // When resultCallback is null, the result is dropped without any effect.
                ResultCallback resultListener = baseActivity.resultCallback;
                if (resultListener != null) {
                    resultListener.invokeSuspend(event);
                }
                break;

            default:

                ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity)target;

                // Keys are never read; only the Boolean values decide the outcome.
                Map map = (Map) result;

                Set set = map.entrySet();
                // An empty map counts as fully granted and falls through to the delayed post.
                if (set != null && set.isEmpty()) {
                } else {
                    for (final Object next : set) {
                        // The first false value ends the method, so later entries are not checked
                        // and no runnable is posted.
                        if (((Boolean) ((Map.Entry) next).getValue()).booleanValue()) {
                        } else {

                            if (DebugFlags.enabled) {
                                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                                // Frame 3 is a caller further up the stack, and its simple class
                                // name becomes the log tag. For example, "a.b.Foo" gives "Foo",
                                // and a name without a dot is kept whole.
                                String tag = StringsKt.substringAfterLast(stackTrace[3].getClassName(), ".", stackTrace[3].getClassName());
                                StringBuilder sb = new StringBuilder("@@@@@@@@@@@@ ");
                                sb.append("Permission Denied");
                                Log.i(tag, sb.toString());
                            }
                            AppHelpers.showToast(imageChildListHiddenActivity, "Permission required to use camera");

                            return;
                        }
                    }
                }

                if (DebugFlags.enabled) {
                    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                    String tag = StringsKt.substringAfterLast(stackTrace[3].getClassName(), ".", stackTrace[3].getClassName());
                    StringBuilder sb = new StringBuilder("@@@@@@@@@@@@ ");
                    sb.append("Permission Granted");
                    Log.i(tag, sb.toString());
                }

                // The runnable goes to the main looper after 500 ms instead of running inline.
                new Handler(Looper.getMainLooper()).postDelayed(new HiddenListRunnable(imageChildListHiddenActivity, 0), 500L);


                break;


        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {

        ImageCropActivity imageCropActivity = (ImageCropActivity)target;

        ImageCropActivity.Binding binding = imageCropActivity.binding;
        // This throws if binding was never set, so the listener must not fire before the activity
        // has initialised it.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ProgressBar progressBar = binding.progressBar;

        // error is not checked, so the bar is hidden after failed loads as well.
        progressBar.setVisibility(View.GONE);

        if (DebugFlags.enabled) {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String tag = StringsKt.substringAfterLast(className, ".", className);

            String str = "@@@@@@@@@@@@ ".concat("Image uri loaded");
            Log.i(tag, str);
        }

    }
}
