/*
 * Handles a dialog button click, with kind choosing the action. Kind 0 opens a chooser that shares
 * the String in second as plain text, launched through ShareHelper with the context of the
 * ShareTarget in first. Any other kind answers the JsPromptResult in first with the text typed
 * into the EditText in second.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object first;
   public final Object second;

   public DialogClickListener(Object first, int kind, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (kind) {
         case 0: {
            ShareTarget shareTarget = (ShareTarget) first;
            String text = (String) second;
            ShareHelper shareHelper = Globals.INSTANCE.shareHelper;
            Intent chooser = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain")
                    .putExtra("android.intent.extra.TEXT", text), "Share via");
            ShareHelper.launch(shareTarget.context, chooser);
            return;
         }
         default: {
            // The text is read at click time, so whatever the user typed last is what the prompt
            // gets.
            String value = ((EditText) second).getText().toString();
            ((JsPromptResult) first).confirm(value);
            return;
         }
      }
   }
}
