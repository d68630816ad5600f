/*
 * Runs one of several unrelated suspend bodies picked by caseId, casting receiver, first, second
 * and third to the types that body expects. Case 0 submits capture requests through a session that
 * use closes, and case 9 raises and then lowers per-table observer counts around a collection.
 * Cases 2 and 11 run worker steps, case 4 does IO work on Dispatchers.IO before it updates the
 * activity, and case 7 and the default run a block under a mutex. invoke only reads the
 * constructor fields, so cases share no state with one another.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import inno.gallerylocker.R
import kk.dialogs.LoadingDialog
import kk.document.DocsListActivity
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one of several bodies chosen by caseId. The meaning of receiver, first, second and third
 * changes per case, so passing values of the wrong types for a case throws ClassCastException.
 */
class SuspendCaseLambda(
    val caseId: Int,
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?
) {

    /**
     * Only cases 7, 9 and the default read scope; the other cases ignore it. Any caseId without
     * its own branch, such as 5, 6 or 12, falls to the else branch, which casts second to dn4.
     */
    suspend operator fun invoke(scope: Any?): Any? {
        when (caseId) {
            0 -> {
                // The same list serves both outcomes: each entry is failed on cancellation, and
                // the whole list goes to wj.o on the resubmit path.
                val deferredResults = first as ArrayList<*>
                val pipeline = receiver as cz
                val requests = second as ArrayList<*>

                // The wi1.x check comes before each debug message, so the message string is built
                // only when that check passes.
                if (wi1.x("CXCP")) {
                    Log.d(
                        "CXCP",
                        "CapturePipeline#submitRequestInternal: Acquiring session for submitting requests"
                    )
                }
                // resubmit carries X out of the use block, because the follow-up steps below need
                // to know, after the session is closed, whether hm5.t returned true.
                val resubmit = h82()
                // use closes the session even when submission throws.
                try {
                    (pipeline.i.a().a() as AutoCloseable).use { closeable ->
                        val session = closeable as ut
                        resubmit.X = hm5.t(requests)
                        // When X is true, session.e() runs before the requests are submitted.
                        if (resubmit.X) {
                            session.e()
                        }
                        if (wi1.x("CXCP")) {
                            Log.d("CXCP", "CapturePipeline#submitRequestInternal: Submitting $requests")
                        }
                        // session.h is given the whole requests list in one call while the session
                        // is still open.
                        session.h(requests)
                    }
                } catch (e: CancellationException) {
                    // Only CancellationException is caught here. Any other exception leaves the
                    // use block and propagates, and the deferred results are not completed.
                    if (wi1.z()) {
                        Log.i(
                            "CXCP",
                            "CapturePipeline#submitRequestInternal: CameraGraph.Session could not be acquired, requests may need re-submission"
                        )
                    }
                    // Each deferred gets the cancel error, so code awaiting it sees a failure
                    // instead of an uncompleted result.
                    for (deferred in deferredResults) {
                        (deferred as a50).e0(j61("Capture request is cancelled because camera is closed", 3, null))
                    }
                    return Unit
                }
                // The follow-up calls run only when X was set, and only after the session has been
                // closed.
                if (!resubmit.X) {
                    return Unit
                }
                // wj.o gets the deferred list first, and then a() is called on the x13 from
                // k.getValue().
                wj.o(deferredResults)
                (pipeline.k.getValue() as x13).a()
                return Unit
            }
            1 -> {
                // The count from y70.a is stored in the AtomicInteger first, and only then is kf1
                // cancelled with true.
                val count = (y70.a(receiver as g92, first as fc3) as Number).toInt()
                (second as AtomicInteger).set(count)
                (third as kf1).cancel(true)
                return Unit
            }
            2 -> {
                // Delegates to the static b on ConstraintTrackingWorker with the worker and three
                // casts, and returns its result unchanged.
                return ConstraintTrackingWorker.b(
                    receiver as ConstraintTrackingWorker,
                    first as sf1,
                    second as g92,
                    third as fc3
                )
            }
            3 -> {
                // Chains xg0.k, h and w, and returns the result of w. The map, j13 and i60 come
                // from first, second and third.
                return xg0.k(receiver as xg0).h(first as Map<*, *>, second as j13, third as i60).w()
            }
            4 -> {
                // Order matters: hn.e() and p0 = false run before the IO step, and the position, u
                // and the text are set only after withContext returns.
                val activity = first as DocsListActivity
                (receiver as hn).e()
                activity.p0 = false
                // withContext suspends until the ik0 block finishes on Dispatchers.IO and then
                // resumes in the caller's context, where the activity updates below run.
                withContext(Dispatchers.IO, ik0(activity, null, 0) as suspend CoroutineScope.() -> Any?)
                val holder = second as hk0
                val recyclerView: RecyclerView? = holder.r
                // Without a RecyclerView the position falls back to -1.
                activity.m0 = recyclerView?.H(holder) ?: -1
                DocsListActivity.u(activity)
                activity.j0.d.setText((third as ck0).a)
                return Unit
            }
            7 -> {
                // cr6.g is given the scope's coroutine context before the mutex is taken.
                cr6.g((scope as CoroutineScope).coroutineContext)
                val mutex = (second as t65).Y as xr1
                val block = third as Function2<Any?, Any?, Any?>
                // The mutex is released in finally even if the block throws. This case discards
                // the block's result and returns Unit.
                as1.b(mutex)
                try {
                    gv3.f(block)
                } finally {
                    (mutex as vr1).e(null)
                }
                return Unit
            }
            8 -> {
                val cameraId = second as String
                // cb2.b is given the id, the ir from third and an xx(8). The field a of the
                // resulting pw1 is null when the open failed.
                val opened = ((first as cb2).b(cameraId, third as ir, xx(8)) as pw1).a
                // A failed open and a state other than qv both return rj(null, null). Only success
                // carries the state and the opened value.
                if (opened == null) {
                    Log.e("CXCP", "Failed to open " + wt.b(cameraId) + "!")
                    return rj(null, null)
                }
                // The state comes from tg6.j applied to opened.u with a z2, and only a qv counts
                // as opened.
                val state = tg6.j(opened.u, z2(2, null, 3)) as lv
                if (state is qv) {
                    Log.i("CXCP", wt.b(cameraId) + " opened successfully.")
                    return rj(state.a, opened)
                }
                Log.e("CXCP", "Failed to open " + wt.b(cameraId) + "!")
                return rj(null, null)
            }
            9 -> {
                // The same ids are used for the increment, for b10 and for the release, and third
                // supplies the table names passed to b10.
                val tableIds = second as IntArray
                val tracker = first as od4
                val collector = scope as pu0

                // Count the new observers; a table going from zero to one observer needs a sync.
                val counter = tracker.k0 as me
                // This ReentrantLock guards every change to Z and X, both the increment here and
                // the decrement in the release path.
                val lock = counter.Y as ReentrantLock
                lock.lock()
                // needsSync is read after unlock, so the decision taken inside the lock is carried
                // out of it.
                var needsSync = false
                try {
                    for (tableId in tableIds) {
                        // The post-increment compares the old count, so only a 0 to 1 change
                        // requests a sync. For example, counts [0, 2] with ids [0, 1] become [1,
                        // 3] with needsSync true. A duplicate id increments twice but triggers
                        // once.
                        if ((counter.Z as LongArray)[tableId]++ == 0L) {
                            counter.X = true
                            needsSync = true
                        }
                    }
                } finally {
                    lock.unlock()
                }
                // The sync launch runs outside the lock, so the lock is never held while other
                // work starts.
                if (needsSync) {
                    // The sync runs in a context taken from the WorkDatabase_Impl, and withContext
                    // waits for xu2 to finish before the collection starts.
                    val context = md1.p(tracker.Z as WorkDatabase_Impl) as t90
                    withContext(context, xu2(tracker, null, 1) as suspend CoroutineScope.() -> Any?)
                }
                // The counts are released in finally, so a throwing or cancelled collection still
                // restores them.
                return try {
                    (tracker.l0 as ml5).a(b10(k82(), collector, third as Array<String>, tableIds))
                } finally {
                    // Release the observer counts taken above.
                    val releaseCounter = tracker.k0 as me
                    val releaseLock = releaseCounter.Y as ReentrantLock
                    releaseLock.lock()
                    try {
                        // For example, counts [1, 3] with ids [0, 1] go back to [0, 2], and X
                        // becomes true because id 0 went from 1 to 0.
                        for (tableId in tableIds) {
                            // A 1 to 0 change only sets X here; no sync is launched from the
                            // release path.
                            if ((releaseCounter.Z as LongArray)[tableId]-- == 1L) {
                                releaseCounter.X = true
                            }
                        }
                    } finally {
                        releaseLock.unlock()
                    }
                }
            }
            10 -> {
                // t13.k builds a tg0 from the j13, the map and the i60, and w() is called on it.
                // This case returns Unit, not the task's result.
                val task = t13.k(receiver as t13, first as j13, second as Map<*, *>, third as i60) as tg0
                task.w()
                return Unit
            }
            11 -> {
                // workSpecId is used only in the log and error messages.
                val workSpecId = (first as fc3).c
                val worker = receiver as sf1
                // zc3.a resolves foregroundInfoAsync for the worker, and a null result means no
                // ForegroundInfo was given.
                val foregroundInfo = zc3.a(worker.foregroundInfoAsync, worker) as gw0?
                if (foregroundInfo == null) {
                    // error() throws IllegalStateException, so the update below runs only with a
                    // non-null foregroundInfo.
                    error(v82.C("Worker was marked important (", workSpecId, ") but did not provide ForegroundInfo"))
                }
                ph1.g().a(rb3.a, "Updating notification for " + workSpecId)
                val updater = second as sb3
                val context = third as Context
                val id = worker.id
                // The executor comes from updater.a.Y and runs ft, which holds the updater, the
                // worker id, the foreground info and the context.
                val executor = updater.a.Y as xf2
                val task = ft(updater, id, foregroundInfo, context)
                // The kf0 wrapper is labelled setForegroundAsync, and ib1.k and then ib1.d produce
                // the value this case returns.
                val future = ib1.k(kf0(3, executor, "setForegroundAsync", task))
                return ib1.d(future)
            }
            else -> {
                cr6.g((scope as CoroutineScope).coroutineContext)
                val mutex = (second as dn4).Y as xr1
                val block = third as Function2<Any?, Any?, Any?>
                // Unlike case 7, the block's result is returned, and the mutex is still released
                // in finally.
                or5.l(nr5.k0, mutex)
                try {
                    return gv3.f(block)
                } finally {
                    (mutex as vr1).e(null)
                }
            }
        }
    }
}
