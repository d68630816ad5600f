/*
 * Relative layout kept square by measuring with the width spec in place of the height spec, so
 * children are laid out in a box as tall as it is wide.
 */
package com.melletro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import kotlin.jvm.internal.Intrinsics;

public final class SquareRelativeLayout extends RelativeLayout {
    /**
     * Throws if either argument is null, so callers must pass a non-null attribute set.
     */
    public SquareRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the width spec for both dimensions so the layout stays square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
