/*
 * A Kotlin suspend lambda that updates the current album's cover flag in
 * ImageChildListHiddenActivity and saves the whole cover map. Mode 0 clears coverHidden and stores
 * "1" as element 0 of the album's entry; any other mode sets coverHidden and stores "0". invoke
 * builds a fresh copy through create and runs its invokeSuspend straight away. The body has no
 * suspension points, so it finishes within that one call. activity.isImage decides whether the
 * image or the video cover writer saves the map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kk.imagelocker.ImageChildListHiddenActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ImageListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ImageChildListHiddenActivity activity;

   public Object result;
   /**
    * 0 clears coverHidden and writes "1"; any other value sets it and writes "0". create turns
    * every nonzero mode into 1, so copies keep the same branch.
    */
   public final int mode;

   public ImageListCoroutine(ImageChildListHiddenActivity activity, Continuation completion, int mode) {
      super(2, completion);
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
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
      // Each call makes a new instance through create, so this one can be invoked many times; the
      // value from invokeSuspend is dropped and Unit returned.
      Object unit = Unit.INSTANCE;
      switch (this.mode) {
         case 0:
            ((ImageListCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(unit);
            return unit;
         default:
            ((ImageListCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(unit);
            return unit;
      }

   }

   @Override
   public final Object invokeSuspend(Object value) {
      Object unit = Unit.INSTANCE;
      ImageChildListHiddenActivity activity = this.activity;
      switch (this.mode) {
         case 0: {
            // Rethrows if the value passed in is a failed Result; from invoke it is always Unit,
            // so execution continues.
            ResultKt.throwOnFailure(value);
            activity.coverHidden = false;

            // Each entry is a list whose element 0 is the flag string; an existing entry is edited
            // in place, so its other elements are kept.
            ArrayList entry = (ArrayList)activity.albumImageMap.get(activity.albumName);
            if (entry != null) {
               entry.set(0, "1");
            } else {
               // With no entry yet, a two-element list of the flag and the first item's id is
               // added, so items must not be empty when this runs.
               activity.albumImageMap.put(activity.albumName, new ArrayList<>(Arrays.asList("1", activity.items.get(0).id)));
            }

            boolean isImage = activity.isImage;
            HashMap coverMap = activity.albumImageMap;
            // The same map object is saved in either case; only the target store differs between
            // images and videos.
            if (isImage) {
               FileLockerUtils.writeCoverMap(activity, coverMap);
            } else {
               FileLockerUtils.writeVideoCoverMap(activity, coverMap);
            }
            return unit;
         }
         default: {
            ResultKt.throwOnFailure(value);
            activity.coverHidden = true;

            ArrayList entry = (ArrayList)activity.albumImageMap.get(activity.albumName);
            if (entry != null) {
               entry.set(0, "0");
            } else {
               activity.albumImageMap.put(activity.albumName, new ArrayList<>(Arrays.asList("0", activity.items.get(0).id)));
            }

            boolean isImage = activity.isImage;
            HashMap coverMap = activity.albumImageMap;
            if (isImage) {
               FileLockerUtils.writeCoverMap(activity, coverMap);
            } else {
               FileLockerUtils.writeVideoCoverMap(activity, coverMap);
            }
            return unit;
         }
      }
   }
}
