/*
 * Runs one of six dialog-click actions, picked by kind, on the two objects given at construction.
 * Kind 0 applies an icon, and kind 1 saves a sort order and refreshes the main activity's
 * fragments. Kinds 2 and 4 read a trimmed folder name from a text field, show a toast if the name
 * is already taken, and otherwise start a coroutine with that name. Kinds 3 and 5 start coroutines
 * that use the clicked item index. Each branch casts first and second to fixed types, so a caller
 * must pair kind with matching objects.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;

import kk.gallerylock.AppIconChangeActivity;
import kk.gallerylock.GalleryMainActivity;
import kk.imagelocker.ImageChildListHiddenActivity;
import kk.imagelocker.ImageFragment;
import kk.imagelocker.ImageViewerActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ClickHandler implements DialogInterface.OnClickListener {
   /**
    * Chooses the switch branch in onClick; any value outside 0 to 5 makes a click do nothing.
    */
   public final int kind;

   /**
    * Cast only when the dialog is clicked, so an object of the wrong type throws
    * ClassCastException then, not when the handler is built.
    */
   public final Object first;

   public final Object second;

   public ClickHandler(Object first, int kind, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // z starts true and is cleared only when the trimmed name has no characters; name starts
      // empty, so null text also fails the length check.
      boolean z = true;
      String name = "";
      switch (this.kind) {
         case 0:
            AppIconChangeActivity appIconChangeActivity = (AppIconChangeActivity) this.first;
            // The clicked index is ignored; the option given at construction is applied.
            appIconChangeActivity.setIcon((IconOption) this.second);
            return;
         case 1:
            GalleryMainActivity galleryMainActivity = (GalleryMainActivity) this.first;
            ResultCollector resultCollector = (ResultCollector) this.second;
            // Read at click time, so it holds whatever the dialog stored in the collector before
            // the button was pressed.
            int selection = resultCollector.value;
            SharedPreferences.Editor edit = AppHelpers.getPreferences(galleryMainActivity)
               .edit();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            edit.putInt("sort_order_new", selection);
            edit.apply();
            // Each fragment may be null and is refreshed only when present.
            ImageFragment imageFragment = galleryMainActivity.firstFragment;
            if (imageFragment != null) {
               imageFragment.refresh();
            }
            ImageFragment imageFragment2 = galleryMainActivity.secondFragment;
            if (imageFragment2 != null) {
               imageFragment2.refresh();
               return;
            }
            return;
         case 2:
            DependencyComponent dependencyComponent = (DependencyComponent) this.first;
            ImageChildListHiddenActivity imageChildListHiddenActivity = (ImageChildListHiddenActivity) this.second;
            // Null text, or text that trims to nothing, leaves name as "" and the branch does
            // nothing. For example, "   " creates no folder.
            Editable text = ((AppCompatEditText) dependencyComponent.view)
               .getText();
            if (text != null) {
               CharSequence trim = StringsKt.trim(text);
               if (trim != null) {
                  String obj = trim.toString();
                  if (obj != null) {
                     name = obj;
                  }
               }
            }
            if (name.length() <= 0) {
               z = false;
            }
            if (z) {
               // The trimmed name is compared, so " Photos " clashes with an existing "Photos".
               if (imageChildListHiddenActivity.folderNames.contains(name)) {
                  String string = imageChildListHiddenActivity.getString(R.string.folder_already_exists);
                  string.getClass();
                  AppHelpers.showToast(imageChildListHiddenActivity, string);
                  return;
               }
               // Runs on the main dispatcher in the activity's lifecycle scope, so the coroutine
               // is cancelled when the activity is destroyed.
               BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(imageChildListHiddenActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ActivityCoroutine(imageChildListHiddenActivity, name, null, 3));
               return;
            }
            return;
         case 3:
            ImageChildListHiddenActivity imageChildListHiddenActivity2 = (ImageChildListHiddenActivity) this.first;
            String[] albums = (String[]) this.second;
            // which is the index of the picked item and must be within albums.
            String album = albums[which];
            // The album name is resolved here and passed on; the coroutine gets the name, not the
            // index.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(imageChildListHiddenActivity2), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CopyTask(null, imageChildListHiddenActivity2, album, null, 15));
            return;
         case 4:
            DependencyComponent dependencyComponent2 = (DependencyComponent) this.first;
            ImageFragment imageFragment3 = (ImageFragment) this.second;
            // Null or blank input is ignored.
            Editable text2 = ((AppCompatEditText) dependencyComponent2.view)
               .getText();
            if (text2 != null) {
               String obj2 = text2.toString();
               if (obj2 != null) {
                  // Trims the String copy rather than the Editable; the result matches case 2.
                  String obj3 = StringsKt.trim((CharSequence) obj2).toString();
                  if (obj3 != null) {
                     name = obj3;
                  }
               }
            }
            if (name.length() <= 0) {
               z = false;
            }
            if (z) {
               if (imageFragment3.folderNames.contains(name)) {
                  // mainActivity must be set when a duplicate is reported. If it is null,
                  // Intrinsics.throwUninitializedPropertyAccessException runs instead of the toast.
                  GalleryMainActivity galleryMainActivity2 = imageFragment3.mainActivity;
                  if (galleryMainActivity2 != null) {
                     String string2 = imageFragment3.getString(R.string.folder_already_exists);
                     string2.getClass();
                     AppHelpers.showToast(galleryMainActivity2, string2);
                     return;
                  }
                  Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                  throw null;
               } else {
                  // Launched in the fragment's own lifecycle scope, so it stops when the fragment
                  // is destroyed.
                  BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(imageFragment3), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SuspendTask(imageFragment3, name, null, 21));
               }
            }
            return;
         case 5:
            ImageViewerActivity imageViewerActivity = (ImageViewerActivity) this.first;
            CharSequence[] charSequenceArr = (CharSequence[]) this.second;
            // Unlike case 3, the index is not resolved here: the whole array and which are passed
            // on unchanged.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(imageViewerActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ActivityTaskCoroutine(imageViewerActivity, charSequenceArr, which, null, 4));
            return;
      }
   }
}
