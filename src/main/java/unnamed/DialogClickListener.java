package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Built with (kind, callback): a dialog button that runs the callback (kind 0 for the OK of
 * AppHelpers.showAlertDialogWithCallback, 1 for the confirm button of showConfirmDialog).
 * Built with (target, kind): as a view listener it dismisses the Dialog in target; as a Function0
 * it finishes the Activity in target.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener, View.OnClickListener, mz0 {
   public final int kind;
   public final Object target;
   public final mz0 callback;

   public DialogClickListener(int kind, mz0 callback) {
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
      callback.b();
   }

   @Override
   public final void onClick(View view) {
      ((Dialog) target).dismiss();
   }

   @Override
   public final Object b() {
      ((Activity) target).finish();
      return l03.a;
   }
}
