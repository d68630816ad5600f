/*
 * A click listener that closes a given dialog and then calls a Kotlin function with no arguments,
 * ignoring its return value.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import kotlin.jvm.functions.Function0;

/** Kind 3: a button of a sheet closes the sheet, then runs the callback. */
public final class DialogActionClickListener implements View.OnClickListener {
    public final Function0<Object> callback;
    public final int kind;
    public final Dialog dialog;

    public DialogActionClickListener(Function0<Object> callback, int kind, Dialog dialog) {
        this.callback = callback;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first means the sheet is closed even if the callback throws.
        dialog.dismiss();
        callback.invoke();
    }
}
