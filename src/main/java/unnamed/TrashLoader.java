/*
 * Runs as a coroutine body for TrashActivity, with the mode choosing between two jobs. Mode 0
 * reads every row of trashtable from the app database into a list of TrashItem and returns that
 * list. Any other mode refreshes the selection state shown by the adapter and then updates the
 * selection views. create builds a fresh instance with the same activity, bound to the new
 * continuation. invoke builds that instance and runs its invokeSuspend at once. Query or read
 * failures are printed, and the rows collected so far are returned.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;

import kk.imagelocker.TrashActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TrashLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public TrashLoader(TrashActivity activity, Continuation completion, int mode) {
      // Arity 2 matches the two arguments of invoke: the coroutine scope and the continuation.
      super(2, completion);
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Mode 0 is kept, and every other mode becomes 1, which takes the same default path in
      // invokeSuspend.
      switch (this.mode) {
         case 0:
            return new TrashLoader(this.activity, completion, 0);
         default:
            return new TrashLoader(this.activity, completion, 1);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      Continuation continuation = (Continuation)completion;
      switch (this.mode) {
         case 0:
            // Mode 0 hands back the loaded list, while the other mode drops its result and returns
            // Unit.
            return ((TrashLoader)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         default:
            ((TrashLoader)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            return Unit.INSTANCE;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      TrashActivity activity = this.activity;
      switch (this.mode) {
         case 0: {
            // Rethrows if the value passed in is a failure result, before any work is done.
            ResultKt.throwOnFailure(result);
            ArrayList list = new ArrayList<>();
            Cursor cursor;
            Throwable error;
            try {
               cursor = FileLockerUtils.getDatabase(activity).rawQuery("select * from trashtable", null);
            } catch (Exception e) {
               error = e;
               error.printStackTrace();
               // A failed query yields an empty list rather than an exception.
               return list;
            }

            try {
               // An empty table skips the loop. moveToFirst is needed because a new cursor sits
               // before the first row.
               if (cursor.getCount() > 0) {
                  cursor.moveToFirst();

                  do {
                     TrashItem item = new TrashItem();
                     item.isImage = false;
                     item.isDocument = false;
                     item.id = "";
                     item.path = "";
                     item.name = "";
                     item.thumbnailPath = "";
                     item.duration = "";
                     item.size = "";
                     // Columns are read by position from select *, so the table must keep this
                     // order: fileid, filepath, filename, thumbnailpath, duration, filesize, type. A null column
                     // becomes "".
                     String value = cursor.getString(0);
                     if (value == null) {
                        value = "";
                     }

                     item.id = value;
                     value = cursor.getString(1);
                     if (value == null) {
                        value = "";
                     }

                     item.path = value;
                     value = cursor.getString(2);
                     if (value == null) {
                        value = "";
                     }

                     item.name = value;
                     value = cursor.getString(3);
                     if (value == null) {
                        value = "";
                     }

                     item.thumbnailPath = value;
                     value = cursor.getString(4);
                     if (value == null) {
                        value = "";
                     }

                     item.duration = value;
                     value = cursor.getString(5);
                     if (value == null) {
                        value = "";
                     }

                     item.size = value;
                     value = cursor.getString(6);
                     if (value == null) {
                        value = "";
                     }

                     // Column 6 sets isImage only for "image" and isDocument only for "doc". Any
                     // other value, null included, leaves both false; for example, "video" gives
                     // two false flags.
                     item.isImage = value.equals("image");
                     value = cursor.getString(6);
                     if (value == null) {
                        value = "";
                     }

                     item.isDocument = value.equals("doc");
                     list.add(item);
                  } while (cursor.moveToNext());
               }
            } catch (Throwable failure) {
               try {
                  throw failure;
               } catch (Throwable rethrown) {
                  try {
                     // closeFinally closes the cursor and keeps the read failure as the one
                     // rethrown. The catch below turns any Exception into a printed trace plus the
                     // partial list, while an Error propagates.
                     CloseableKt.closeFinally(cursor, failure);
                     throw rethrown;
                  } catch (Exception closeError) {
                     error = closeError;
                     error.printStackTrace();
                     return list;
                  }
               }
            }

            try {
               // Even when close fails, the completed list is still returned after the trace is
               // printed.
               cursor.close();
               return list;
            } catch (Exception e) {
               error = e;
            }

            error.printStackTrace();
            return list;
         }
         default: {
            ResultKt.throwOnFailure(result);
            // With no adapter yet, the rebind is skipped but the selection views are still
            // updated.
            ItemAdapter adapter = activity.adapter;
            // rebind only the selection state of the listed items
            if (adapter != null) {
               // The range covers every listed item; for example, 12 items rebind positions 0
               // through 11.
               adapter.notifyItemRangeChanged(0, activity.itemList.size(), "payload_selection");
            }

            activity.updateSelectionViews();
            return Unit.INSTANCE;
         }
      }
   }

   public final int mode;
   public final TrashActivity activity;
}
