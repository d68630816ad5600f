// Stand-in for PhotoView (com.github.chrisbanes.photoview), which is not served here: an ImageView
// that zooms with a pinch (1x..3x) and reports a single tap to its view-tap listener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private OnViewTapListener viewTapListener;
    private OnScaleChangedListener scaleChangedListener;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Unlike PhotoView, which zooms the image through its matrix, pans it when zoomed
                // and also zooms on a double tap, this stub scales the whole view and neither pans
                // nor zooms on a double tap.
                float factor = Math.max(1f, Math.min(3f, getScaleX() * d.getScaleFactor())) / getScaleX();
                setScaleX(getScaleX() * factor);
                setScaleY(getScaleY() * factor);
                if (scaleChangedListener != null) scaleChangedListener.onScaleChange(factor, d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        scaleChangedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }
}
