/*
 * Turns a dialog button click into a request to open the document-tree picker, passing the
 * activity in first and the callback in second to StorageHelper.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * One listener serves several dialogs. kind picks the branch, and first and second must hold the
 * types that branch casts them to, or the click throws ClassCastException.
 */
public final class ClickHandler implements DialogInterface.OnClickListener {
   public final int kind;

   public final Object first;

   public final Object second;

   public ClickHandler(Object first, int kind, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * dialog and which are not read, so every button of the dialog triggers the same action.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
         // Any kind other than 0 to 5 ends up here and opens the document-tree picker.
         default:
            BaseActivity baseActivity = (BaseActivity) this.first;
            ResultCallback callback = (ResultCallback) this.second;
            StorageHelper.INSTANCE.startOpenDocumentTree(baseActivity, callback);
            return;
      }
   }
}
