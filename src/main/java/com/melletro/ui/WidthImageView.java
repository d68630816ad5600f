/*
 * Image view that takes the full width offered and derives its height from the drawable's
 * intrinsic aspect ratio; with no drawable it measures like a plain image view.
 */
package com.melletro.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class WidthImageView extends AppCompatImageView {
    public WidthImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Fill the available width and scale the height to keep the drawable's aspect ratio.
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: 400px offered for a 300x100 drawable gives 400*100/300 = 133.33, rounded up
            // to 134; the width size is used whatever the spec mode.
            setMeasuredDimension(size, (int) Math.ceil(((float) size) * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
