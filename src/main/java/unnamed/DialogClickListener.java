package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Built with (kind, callback): a dialog button that runs the callback (kind 0 for the OK of
 * AppHelpers.showAlertDialogWithCallback, 1 for the confirm button of showConfirmDialog).
 * Built with (target, kind): as a view listener it dismisses the Dialog in target; as a Function0
 * it finishes the Activity in target.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener, View.OnClickListener, Function0<Object> {
   public final int kind;
   public final Object target;
   public final Function0<Object> callback;

   public DialogClickListener(int kind, Function0<Object> callback) {
      this.kind = kind;
      this.target = null;
      this.callback = callback;
   }

   public DialogClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
      this.callback = null;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      callback.invoke();
   }

   @Override
   public final void onClick(View view) {
      ((Dialog) target).dismiss();
   }

   @Override
   public final Object invoke() {
      ((Activity) target).finish();
      return Unit.INSTANCE;
   }
}
