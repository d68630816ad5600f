package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** AppCompatImageView under its shrunk name. */
public class r_2 extends AppCompatImageView {
    public r_2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
