// Stand-in for the image cropper's view (com.theartofdev.edmodo.cropper), which is not served here:
// shows the image of a file, keeps a crop rectangle (the whole image until one is set) and hands
// back the bitmap cut to that rectangle.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    private Bitmap bitmap;
    private Rect cropRect;
    private OnSetImageUriCompleteListener setImageListener;
    private OnCropImageCompleteListener cropListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        setImageListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropListener = listener;
    }

    /** Decodes the file off the main thread and reports back on it. */
    public void setImageUriAsync(final Uri uri) {
        // The path is opened as a plain file, so a content URI, which the library opens through
        // the content resolver, fails to decode here.
        new Thread(() -> {
            Bitmap read = null;
            try (java.io.FileInputStream in = new java.io.FileInputStream(uri.getPath())) {
                read = BitmapFactory.decodeStream(in);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            final Bitmap decoded = read;
            post(() -> {
                bitmap = decoded;
                cropRect = null;
                setImageBitmap(decoded);
                if (setImageListener != null) {
                    setImageListener.onSetImageUriComplete(this, uri,
                            decoded == null ? new IllegalArgumentException("cannot decode " + uri) : null);
                }
            });
        }).start();
    }

    public void setCropRect(Rect rect) {
        cropRect = new Rect(rect);
    }

    public Rect getCropRect() {
        return cropRect != null ? new Rect(cropRect)
                : bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect r = getCropRect();
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    public void getCroppedImageAsync() {
        Bitmap cropped = null;
        Exception error = null;
        // Unlike the library, which crops on a background task, this crops on the calling thread
        // and calls the listener before returning.
        try {
            cropped = getCroppedImage();
        } catch (Exception e) {
            error = e;
        }
        if (cropListener != null) cropListener.onCropImageComplete(this, new CropResult(cropped, error));
    }
}
