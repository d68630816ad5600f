package unnamed;

import android.content.DialogInterface;
import android.text.Editable;

import androidx.appcompat.widget.AppCompatEditText;

import inno.gallerylocker.R;

import kk.gallerylock.AppIconChangeActivity;
import kk.imagelocker.ImageChildListHiddenActivity;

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

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      boolean z = true;
      String str = "";
      switch (this.kind) {
         // Any kind other than 0 to 5 ends up here and opens the document-tree picker.
         default:
            BaseActivity baseActivity = (BaseActivity) this.first;
            ResultCallback callback = (ResultCallback) this.second;
            StorageHelper.INSTANCE.startOpenDocumentTree(baseActivity, callback);
            return;
         case 2:
            DependencyComponent dependencyComponent = (DependencyComponent) this.first;
            ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) this.second;
            int i3 = ImageChildListHiddenActivity.CHILD_CODE;
            // Null text, or text that trims to nothing, leaves str as "" and the branch does
            // nothing. For example, "   " creates no folder.
            Editable text = ((AppCompatEditText) dependencyComponent.view)
               .getText();
            if (text != null) {
               CharSequence trim = StringTrimmer.trim(text);
               if (trim != null) {
                  String obj = trim.toString();
                  if (obj != null) {
                     str = obj;
                  }
               }
            }
            if (str.length() <= 0) {
               z = false;
            }
            if (z) {
               // A duplicate of the trimmed name shows a toast and returns before any coroutine
               // starts.
               if (imageChildListHiddenActivity.folderNames.contains(str)) {
                  String string = imageChildListHiddenActivity.getString(R.string.folder_already_exists);
                  string.getClass();
                  AppHelpers.showToast(imageChildListHiddenActivity, string);
                  return;
               }
               CoroutineLauncher.launch(CoroutineLauncher.scopeOf(imageChildListHiddenActivity), MainDispatcher.main, null, new ActivityCoroutine(imageChildListHiddenActivity, str, null, 3), 2);
               return;
            }
            return;
         case 3:
            ImageChildListHiddenActivity imageChildListHiddenActivity2 = (ImageChildListHiddenActivity) this.first;
            String[] strArr = (String[]) this.second;
            int i4 = ImageChildListHiddenActivity.CHILD_CODE;
            // which is the index of the picked item and must be within strArr.
            String str2 = strArr[which];
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(imageChildListHiddenActivity2), MainDispatcher.main, null, new ActionCoroutine(imageChildListHiddenActivity2, str2, null, 15), 2);
            return;
      }
   }
}
