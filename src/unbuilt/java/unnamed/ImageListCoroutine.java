package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import kk.imagelocker.ImageChildListHiddenActivity;

public final class ImageListCoroutine extends pr2 implements c01 {
   public final ImageChildListHiddenActivity activity;

   public Object result;
   public final int mode;

   public ImageListCoroutine(ImageChildListHiddenActivity activity, w80 completion, int mode) {
      super(2, completion);
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final w80 create(Object value, w80 completion) {
      switch (this.mode) {
         case 0: {
            ImageListCoroutine coroutine = new ImageListCoroutine(this.activity, completion, 0);
            coroutine.result = value;
            return coroutine;
         }
         default: {
            ImageListCoroutine coroutine = new ImageListCoroutine(this.activity, completion, 1);
            coroutine.result = value;
            return coroutine;
         }
      }

   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      l03 unit = l03.a;
      switch (this.mode) {
         case 0:
            ((ImageListCoroutine)this.create((ba0)scope, (w80)completion)).invokeSuspend(unit);
            return unit;
         default:
            ((ImageListCoroutine)this.create((ba0)scope, (w80)completion)).invokeSuspend(unit);
            return unit;
      }

   }

   @Override
   public final Object invokeSuspend(Object value) {
      l03 unit = l03.a;
      ImageChildListHiddenActivity activity = this.activity;
      ba0 scope = (ba0)this.result;
      switch (this.mode) {
         case 0: {
            ky.w(value);
            activity.loading = false;

            ArrayList entry = (ArrayList)activity.selections.get(activity.currentKey);
            if (entry != null) {
               entry.set(0, "1");
            } else {
               activity.selections.put(activity.currentKey, CollectionUtils2.listOf(new String[]{"1", ((ImageEntry)CollectionUtils.first(activity.items)).path}));
            }

            boolean videoMode = activity.videoMode;
            HashMap selections = activity.selections;
            if (videoMode) {
               FileLockerUtils.writeCoverMap(activity, selections);
            } else {
               FileLockerUtils.writeVideoCoverMap(activity, selections);
            }
            return unit;
         }
         default: {
            ky.w(value);
            activity.loading = true;

            ArrayList entry = (ArrayList)activity.selections.get(activity.currentKey);
            if (entry != null) {
               entry.set(0, "0");
            } else {
               activity.selections.put(activity.currentKey, CollectionUtils2.listOf(new String[]{"0", ((ImageEntry)CollectionUtils.first(activity.items)).path}));
            }

            boolean videoMode = activity.videoMode;
            HashMap selections = activity.selections;
            if (videoMode) {
               FileLockerUtils.writeCoverMap(activity, selections);
            } else {
               FileLockerUtils.writeVideoCoverMap(activity, selections);
            }
            return unit;
         }
      }
   }
}
