package unnamed;

import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import kk.imagelocker.ImageChildListHiddenActivity;

// Coroutine that handles image file operations
public final class ImageFileCoroutine extends SuspendLambda implements SuspendFunction {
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
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      Object value = Unit.INSTANCE;
      CoroutineScope2 coroutineScope = (CoroutineScope2) scope;
      Continuation continuation = (Continuation) completion;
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
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object data = Unit.INSTANCE;
      String name = this.fileName;
      ImageChildListHiddenActivity galleryActivity = this.activity;
      switch (this.caseIndex) {
         case 0: {
            ResultUtils.throwOnFailure(result);
            boolean isImage = galleryActivity.isImage;
            String albumName = galleryActivity.albumName;
            if (isImage) {
               String newName = ObjectUtils.append(name, ".jpg");
               FileLockerUtils.saveItem(galleryActivity, new GalleryItem(this.fileName, newName, albumName, null, null, null, 2040), true);
            } else {
               String newName = ObjectUtils.append(name, "");
               StorageHelper storage = StorageHelper.instance;
               String _duration = SystemHelpers.getDuration(galleryActivity, storage.getRootPath(galleryActivity) + "/.innogallerylocker/" + name);
               String _size = SystemHelpers.getSize(galleryActivity, storage.getRootPath(galleryActivity) + "/.innogallerylocker/" + name);
               FileLockerUtils.saveItem(galleryActivity, new GalleryItem(this.fileName, newName, albumName, null, _duration, _size, 1944), false);
            }

            return data;
         }
         case 1: {
            ResultUtils.throwOnFailure(result);
            File file = new File(ObjectUtils.join(ContextDirs.getStoragePath(galleryActivity), "/.innogallerylocker/", name));
            file.delete();
            return data;
         }
         case 2: {
            ResultUtils.throwOnFailure(result);
            File dir = new File(ContextDirs.getStoragePath(galleryActivity).concat("/.innogallerylocker"));
            dir.mkdirs();
            File file = new File(dir, name);
            try {
               file.createNewFile();
            } catch (IOException e) {
               throw sneakyThrow(e);
            }
            Uri uri = FileProvider.getUriForFile(galleryActivity, galleryActivity.getPackageName(), file);
            return uri;
         }
      }
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
