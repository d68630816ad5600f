/*
 * Runs one of four file jobs for the hidden-image list activity as a coroutine body: record a
 * locked file, delete one, create an empty file and return its content Uri, or rename the current
 * album. create makes a fresh copy with the same activity, file name and case, and invoke runs
 * that copy's invokeSuspend at once. The jobs read the activity's isImage, albumName and
 * albumImageMap fields, and the rename job writes albumName and the map back. Files live under the
 * internal path in the .innogallerylocker folder.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import java.util.ArrayList;
import java.util.HashMap;

import kk.imagelocker.ImageChildListHiddenActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Coroutine that handles image file operations
public final class ImageFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Copied by create, so a job keeps its case; any value above 2 runs the rename branch.
    */
   public final int caseIndex;
   public final ImageChildListHiddenActivity activity;
   public final String fileName;

    public ImageFileCoroutine( ImageChildListHiddenActivity activity , String fileName, Continuation completion , int caseIndex ) {
      super(2, completion);
       this.caseIndex = caseIndex;
      this.activity = activity;
      this.fileName =fileName;
   }


   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch (this.caseIndex) {
         case 0: {
            return new ImageFileCoroutine(activity, fileName, completion, 0);
         }
         case 1: {
            return new ImageFileCoroutine(activity, fileName, completion, 1);
         }
         case 2: {
            return new ImageFileCoroutine(activity, fileName, completion, 2);
         }
         default:
            return new ImageFileCoroutine(activity, fileName, completion, 3);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      Object value = Unit.INSTANCE;
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      Continuation continuation = (Continuation) completion;
      // Only case 2 returns invokeSuspend's result, the Uri; the other cases discard it and return
      // Unit.
      switch (this.caseIndex) {
         case 0: {
            ((ImageFileCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(value);
            return value;
         }
         case 1: {
            ((ImageFileCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(value);
            return value;
         }
         case 2: {
            return ((ImageFileCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(value);
         }
         default:
            ((ImageFileCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(value);
            return value;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object data = Unit.INSTANCE;
      String name = this.fileName;
      ImageChildListHiddenActivity galleryActivity = this.activity;
      switch (this.caseIndex) {
         case 0: {
            // Rethrows if the coroutine resumed with a failure, as every branch does before doing
            // any work.
            ResultKt.throwOnFailure(result);
            boolean isImage = galleryActivity.isImage;
            String albumName = galleryActivity.albumName;
            // Images get a .jpg display name and the image flag true; videos keep the bare name
            // and also carry a duration and size read from the locked copy. For name abc this
            // gives abc.jpg for an image or abc for a video.
            if (isImage) {
               String newName = name.concat(".jpg");
               FileLockerUtils.insertLockedFile(galleryActivity, new GalleryItem(this.fileName, newName, albumName, null, null, null, 2040), true);
            } else {
               String newName = name.concat("");
               StorageHelper storage = StorageHelper.instance;
               String duration = AppHelpers.getMediaDuration(galleryActivity, storage.getInternalPath(galleryActivity) + "/.innogallerylocker/" + name);
               String size = AppHelpers.formatFileSize(galleryActivity, storage.getInternalPath(galleryActivity) + "/.innogallerylocker/" + name);
               FileLockerUtils.insertLockedFile(galleryActivity, new GalleryItem(this.fileName, newName, albumName, null, duration, size, 1944), false);
            }

            return data;
         }
         case 1: {
            ResultKt.throwOnFailure(result);
            File file = new File(StorageHelper.instance.getInternalPath(galleryActivity) + "/.innogallerylocker/" + name);
            // The boolean result of delete is ignored, so a missing file goes unreported.
            file.delete();
            return data;
         }
         case 2: {
            ResultKt.throwOnFailure(result);
            File dir = new File(StorageHelper.instance.getInternalPath(galleryActivity).concat("/.innogallerylocker"));
            // Needed first because createNewFile throws IOException when the parent folder is
            // absent.
            dir.mkdirs();
            File file = new File(dir, name);
            try {
               // An existing file is left as it is, and its Uri is still returned.
               file.createNewFile();
            } catch (IOException e) {
               // sneakyThrow always throws, so this throw only satisfies the compiler; the
               // IOException escapes unchecked.
               throw sneakyThrow(e);
            }
            // Uses the package name as the FileProvider authority.
            Uri uri = FileProvider.getUriForFile(galleryActivity, galleryActivity.getPackageName(), file);
            return uri;
         }
         default: {
            ResultKt.throwOnFailure(result);
            FileLockerUtils.updateFilePathByPath(galleryActivity, name, String.valueOf(galleryActivity.albumName), galleryActivity.isImage);

            // With no cover list for the current album, only albumName changes and no cover map is
            // written.
            ArrayList list = (ArrayList) galleryActivity.albumImageMap.get(galleryActivity.albumName);
            if (list != null) {
               if (DebugFlags.enabled) {
                  String className = Thread.currentThread().getStackTrace()[3].getClassName();
                  Log.i(className,
                          "".concat("Cover image available have to change"));
               }

               // Re-keys the cover list from the old album name to the new one, then persists the
               // whole map to the image or video cover store according to isImage.
               galleryActivity.albumImageMap.put(name, list);
               galleryActivity.albumImageMap.remove(galleryActivity.albumName);
               boolean isImage = galleryActivity.isImage;
               HashMap map = galleryActivity.albumImageMap;
               if (isImage) {
                  FileLockerUtils.writeCoverMap(galleryActivity, map);
               } else {
                  FileLockerUtils.writeVideoCoverMap(galleryActivity, map);
               }
            }

            // Set last so every step above still reads the old album name.
            galleryActivity.albumName = name;
            return data;
         }
      }
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
