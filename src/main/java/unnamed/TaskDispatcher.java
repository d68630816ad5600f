package unnamed;

import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;

import com.theartofdev.edmodo.cropper.CropImageView;

import kk.imagelocker.ImageCropActivity;

/**
 * Shared implementation of several callback interfaces; {@code kind} selects the behaviour
 * and {@code target} holds the object the callback works on.
 */
public final class TaskDispatcher implements PermissionCallback, CropImageView.OnSetImageUriCompleteListener {
    public final Object target;
    public final int kind;



    public TaskDispatcher(Object obj, int i){

        this.kind = i;

        this.target = obj;

    }

    @Override
    public void onPermissionResult(Object s) {

        Object target = this.target;
        switch(kind){

            case 2:

                BaseActivity baseActivity = (BaseActivity)target;
                ActivityResult event = (ActivityResult) s;
                ResultCallback resultListener = baseActivity.resultCallback;
                // The event is dropped when no listener is attached.
                if (resultListener != null) {
                    event.getClass();
                    resultListener.invokeSuspend(event);
                }


        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {

        ImageCropActivity imageCropActivity = (ImageCropActivity)target;
        ImageCropActivity imageCropActivity_ = imageCropActivity;

        ImageCropActivity.Binding imageChildBinding = imageCropActivity_.binding;
        // A missing binding fails here before the progress bar is touched.
        if (imageChildBinding == null) {
            ib1.z("binding");
            throw null;
        }
        ProgressBar progressBar = (ProgressBar) imageChildBinding.progressBar;

        // The bar is hidden whether or not loading failed; error is not examined.
        progressBar.setVisibility(8);

        if (DebugFlags.enabled) {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String tag = o90.l(6, 1, className, className, ".");

            String str = "@@@@@@@@@@@@ ".concat("Image uri loaded");
            Log.i(tag, str);
        }

    }
}
