package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The "How it works" dialog of the settings; its content is how_its_worked_layout. */
public final class HowItWorksDialog extends Dialog {
    public HowItWorksDialog(Context context) {
        super(context);
    }
}
