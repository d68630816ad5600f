package com.melletro.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.r_2;

import b6.i_2;

public final class SquareImageView extends r_2 {
    public SquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        i_2.e(context, "context");
        i_2.e(attributeSet, "attrs");
    }

    /**
     * The height spec is ignored, so layout_height has no effect; the side follows the width's
     * mode and size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the width spec for both dimensions so the view stays square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
