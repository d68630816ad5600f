/*
 * Lets one ResultCallback object stand in for many completion and database callbacks.
 * invokeSuspend casts first, second and its single argument according to caseId, then does one
 * short step. That step forwards an outcome or result to a waiting object, subscribes an item,
 * removes a listener, runnable or task, runs an UPDATE on workspec, or writes through an adapter
 * using the DatabaseSession passed in. Most cases return Unit.INSTANCE, but case 13 returns a
 * subscription or null and case 19 returns a changed-row count, so callers must not assume Unit.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kk.imagelocker.ImageChildListHiddenActivity;
import kk.imagelocker.ImageViewerActivity;
import kk.settings.SettingActivity;
import kk.settings.ThemeSettingsActivity;

import kotlin.Unit;

// One callback class shared by several call sites; caseId selects the behaviour.
public final class ContinuationHandler implements ResultCallback {
   /**
    * Each caseId expects fixed types in first, second and the invokeSuspend argument; a mismatch
    * fails with ClassCastException only when that case runs.
    */
   public final int caseId;
   /**
    * first and second are final, so each handler stays bound to the objects it was built with.
    */
   public final Object first;
   public final Object second;

   public ContinuationHandler(Object first, int caseId, Object second) {
      this.caseId = caseId;
      this.first = first;
      this.second = second;
   }

   /**
    * Case 17. The task leaves pendingTasks whether or not an error was passed; registry.lock
    * guards the list against other users.
    */
   private Object removeFromPending(Object arg) {
      // arg is cast even though the removal does not depend on it, so a non-Throwable argument
      // throws ClassCastException before the lock is taken.
      Throwable error = (Throwable)arg;
      TaskRegistry registry = (TaskRegistry)this.first;
      CaptureTaskResult task = (CaptureTaskResult)this.second;
      synchronized(registry.lock) {
         registry.pendingTasks.remove(task);
         return Unit.INSTANCE;
      }
   }

   @Override
   public final Object invokeSuspend(Object arg) {
      switch(this.caseId) {
      case 0: {
         Provider2 source = (Provider2)this.first;
         a50 deferred = (a50)this.second;
         Throwable error = (Throwable)arg;
         // These getClass() calls only force a NullPointerException if either reference is null.
         source.getClass();
         deferred.getClass();
         // A null error means success and forwards the source's result. Cancellations go to s and
         // other failures to e0, so cancellation stays apart from failure.
         if (error != null) {
            if (error instanceof CancellationException) {
               deferred.s((CancellationException)error);
            } else {
               deferred.e0(error);
            }
         } else {
            deferred.R(source.getResult());
         }

         return Unit.INSTANCE;
      }
      case 1: {
         SinkTarget target = (SinkTarget)this.first;
         CaptureTaskResult task = (a50)this.second;
         Throwable error = (Throwable)arg;
         // Same split as case 0: cancel, fail, or complete with the task's result.
         if (error != null) {
            if (error instanceof CancellationException) {
               target.cancel();
            } else {
               target.fail(error);
            }
         } else {
            target.complete(task.getResult());
         }

         return Unit.INSTANCE;
      }
      case 2: {
         EventSource source = (EventSource)this.first;
         EventArgs args = (EventArgs)this.second;
         // Cases 2, 10, 14, 18, 21 and the default share one shape: the session arrives as the
         // argument, and the adapter on the first object writes the second object through it.
         DatabaseSession session = (DatabaseSession)arg;
         // getClass() rejects a null session before the write.
         session.getClass();
         source.adapter.write(session, args);
         return Unit.INSTANCE;
      }
      case 3: {
         ListenerHolder holder = (ListenerHolder)this.first;
         Listener listener = (Listener)this.second;
         Throwable error = (Throwable)arg;
         // Unregisters whether or not an error was passed.
         holder.registry.unregister(listener);
         return Unit.INSTANCE;
      }
      case 4: {
         z31 dispatcher = (z31)this.first;
         PendingRunnable runnable = (PendingRunnable)this.second;
         // error is cast here too, so only a Throwable or null may be passed in.
         Throwable error = (Throwable)arg;
         // Runs on any outcome, error or not.
         dispatcher.Z.removeCallbacks(runnable);
         return Unit.INSTANCE;
      }
      case 9: {
         CaptureTaskResult job = (SelectionState)this.first;
         s32 receiver = (s32)this.second;
         g80 outcome = (g80)arg;
         // The job is cancelled before the outcome reaches the receiver.
         job.cancel(null);
         receiver.i(outcome);
         return Unit.INSTANCE;
      }
      case 10: {
         Holder holder = (Holder)this.first;
         Callback callback = (Callback)this.second;
         DatabaseSession session = (DatabaseSession)arg;
         session.getClass();
         holder.adapter.write(session, callback);
         return Unit.INSTANCE;
      }
      case 12: {
         // pending is the list captured when the handler was built; the same list is later removed
         // from session.waiters.
         List pending = (List)this.first;
         CameraSession session = (CameraSession)this.second;
         Throwable error = (Throwable)arg;
         Iterator iterator;
         // Every waiter is completed, with the error or with Unit.INSTANCE; an empty list completes
         // nothing.
         if (error != null) {
            // Example: with three waiters and a non-null error, e0(error) is called three times
            // and R is never called.
            iterator = pending.iterator();

            while(iterator.hasNext()) {
               ((a50)iterator.next()).e0(error);
            }
         } else {
            iterator = pending.iterator();

            while(iterator.hasNext()) {
               ((a50)iterator.next()).R(Unit.INSTANCE);
            }
         }

         // Completion happens outside session.lock; only the removal from waiters holds it.
         synchronized(session.lock) {
            // removeAll drops every entry of waiters equal to one in pending, so duplicates in
            // waiters also go.
            session.waiters.removeAll(pending);
            return Unit.INSTANCE;
         }
      }
      case 13: {
         HashMap map = (HashMap)this.first;
         Scope scope = (Scope)this.second;
         FilterItem item = (FilterItem)arg;
         // A null item fails here, before the map lookup.
         item.getClass();
         // The lookup uses the item's equals and hashCode, so an equal but separate item finds the
         // same pair.
         pw pair = (pw)map.get(item);
         SubscriptionResult subscription;
         // An item without an entry in map goes to yq0.h and yields null.
         if (pair != null) {
            // pair.a and pair.b are passed after scope in that order; a null subscription fails at
            // the getClass check below instead of being returned.
            subscription = item.subscribe(scope, pair.a, pair.b);
            subscription.getClass();
            return subscription;
         } else {
            yq0.h("Required value was null.");
            return null;
         }
      }
      case 14: {
         RecordHolder holder = (RecordHolder)this.first;
         RecordArgs args = (RecordArgs)this.second;
         DatabaseSession session = (DatabaseSession)arg;
         session.getClass();
         holder.adapter.write(session, args);
         return Unit.INSTANCE;
      }
      case 17:
         return this.removeFromPending(arg);
      case 18: {
         SourceCache cache = (SourceCache)this.first;
         SourceArgs args = (SourceArgs)this.second;
         DatabaseSession session = (DatabaseSession)arg;
         session.getClass();
         cache.adapter.write(session, args);
         return Unit.INSTANCE;
      }
      case 19: {
         WorkState state = (WorkState)this.first;
         String id = (String)this.second;
         DatabaseSession session = (DatabaseSession)arg;
         session.getClass();
         // Parameter indices are 1-based. The statement is closed in finally even when binding or
         // executing throws. The count from ib1.l is returned boxed, not Unit.INSTANCE.
         kc2 statement = session.prepare("UPDATE workspec SET state=? WHERE id=?");

         int changes;
         // prepare runs before this try, so if it throws there is no statement to close.
         try {
            // Example: for id w1, placeholder 1 receives the integer from stateToInt and
            // placeholder 2 receives w1.
            statement.b(1, MiscUtils.stateToInt(state));
            statement.r(2, id);
            statement.W();
            // ib1.l reads from the session after W and before close.
            changes = ib1.l(session);
         } finally {
            statement.close();
         }

         // changes is boxed to an Integer because invokeSuspend returns Object.
         return changes;
      }
      case 20: {
         WorkOutput output = (WorkOutput)this.first;
         String id = (String)this.second;
         DatabaseSession session = (DatabaseSession)arg;
         session.getClass();
         kc2 statement = session.prepare("UPDATE workspec SET output=? WHERE id=?");

         // output is turned into its stored form by Checks.serialize and bound to placeholder 1,
         // and id goes to placeholder 2 before W runs the update.
         try {
            WorkOutput defaultOutput = WorkOutput.DEFAULT;
            // Note the argument order: c takes the value first and the index second, unlike b and
            // r.
            statement.c(Checks.serialize(output), 1);
            statement.r(2, id);
            statement.W();
         } finally {
            statement.close();
         }

         return Unit.INSTANCE;
      }
      case 21: {
         CaptureHolder holder = (CaptureHolder)this.first;
         CaptureArgs args = (CaptureArgs)this.second;
         DatabaseSession session = (DatabaseSession)arg;
         session.getClass();
         holder.adapter.write(session, args);
         return Unit.INSTANCE;
      }
      // Any caseId not listed above, 22 included, lands here.
      default: {
         // The default branch follows the same session write pattern as case 2.
         ScheduleHolder holder = (ScheduleHolder)this.first;
         ScheduleArgs args = (ScheduleArgs)this.second;
         DatabaseSession session = (DatabaseSession)arg;
         session.getClass();
         holder.adapter.write(session, args);
         return Unit.INSTANCE;
      }
      }
   }
}
