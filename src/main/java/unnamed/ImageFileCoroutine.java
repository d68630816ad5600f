package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import kk.imagelocker.ImageChildListHiddenActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

// Coroutine that handles image file operations
public final class ImageFileCoroutine extends pr2 implements c01 {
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
         default:
            return new ImageFileCoroutine(activity, fileName, completion, 3);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      Object value = l03.a;
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      Continuation continuation = (Continuation) completion;
      switch (this.caseIndex) {
         default:
            ((ImageFileCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(value);
            return value;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object data = l03.a;
      String name = this.fileName;
      ImageChildListHiddenActivity galleryActivity = this.activity;
      switch (this.caseIndex) {
         default: {
            ky.w(result);
            FileLockerUtils.updateFilePathByPath(galleryActivity, name, String.valueOf(galleryActivity.albumName), galleryActivity.isImage);

            ArrayList list = (ArrayList) galleryActivity.albumImageMap.get(galleryActivity.albumName);
            if (list != null) {
               if (DebugFlags.enabled) {
                  String className = Thread.currentThread().getStackTrace()[3].getClassName();
                  Log.i(className,
                          "".concat("Cover image available have to change"));
               }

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
