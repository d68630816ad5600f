/*
 * Gathers suspend step functions, each running one piece of asynchronous work for a screen or
 * component, either by handing a block to a dispatcher or scope or by calling straight through to
 * its argument. The readable steps toggle select-all in an image list, load the image list and lay
 * it out as a grid or a list according to a preference, load the slideshow's current image, and
 * probe the storage roots for writability. The object holds no state of its own; each step touches
 * only its argument and the preferences it names.
 */
package unnamed

import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.andrognito.patternlockview.PatternLockView

import inno.gallerylocker.R

import java.io.File
import java.io.FileOutputStream

import kk.gallerylock.FirstOpenScreen
import kk.gallerylock.MyApplication
import kk.gallerylock.RecoverOldFilesActivity
import kk.imagelocker.ImageChildListActivity
import kk.imagelocker.ImageCropActivity
import kk.imagelocker.ImageListActivity
import kk.imagelocker.ImageSlideshowActivity
import kk.settings.ThemeSettingsActivity

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.time.Duration.Companion.milliseconds

object ApiStatusSuspend {

    suspend fun stepBlock0(b3: b3) {
        tg6.j(b3.a.u, z2(2, null, 0))

        // Called only after the tg6.j call has returned to this coroutine.
        b3.d.a()
    }

    suspend fun stepBlock1(tq: tq) {
        tq.l0.a(sq(tq, 0))
    }

    suspend fun stepBlock2(backends: sr) {
        // Logged once for the whole set, before any entry is handled.
        Log.d("CXCP", "CameraBackends#shutdown")

        // Capacity matches the map size, since one deferred is added per entry. All shutdowns are
        // started before any is awaited, so they run concurrently.
        val deferreds = ArrayList<Deferred<Any?>>(backends.c.size)
        for ((_, value) in backends.c) {
            val backend = value as wp

            Log.d("CXCP", "Camera2Backend#shutdownAsync")

            // gv3.d runs on each backend's b.e before its async job is started.
            gv3.d(backend.b.e)

            // Each job is launched in a scope taken from its backend, not in this coroutine.
            deferreds.add(backend.a.a.async(block = vp(backend, null, 0)))
        }

        // Suspends until every shutdown finishes; if any of them fails, this call throws.
        deferreds.awaitAll()
    }

    suspend fun stepBlock3(xv: xv) {
        (xv.j0 as a50)
            .q()

        // The step completes only a fixed 2000 ms after q() returns.
        delay(2000L)
    }

    suspend fun stepBlock4(q: q6): pw1? {
        val state = tg6.j(
            q.u,
            z2(2, null, 2)
        )
        // Every state except qv calls q.a() before returning. yv logs its state and yields null.
        return when (state) {
            is qv -> {
                pw1(q, null, 2)
            }
            is pv -> {
                q.a()
                pw1(null, state.a, 1)
            }
            is ov -> {
                q.a()
                pw1(null, state.i, 1)
            }
            is yv -> {
                q.a()
                yq0.g(state, "Unexpected CameraState: ")
                null
            }
        }
    }

    suspend fun stepBlock5(ta: ta2): Any? {
        // Passes the value of ta.Z.q() through unchanged.
        return ta.Z.q()
    }

    suspend fun stepBlock6(it: ConstraintTrackingWorker): Any? {
        return ConstraintTrackingWorker.c(it)
    }

    suspend fun stepBlock7(tg: tg0): Any? {
        return tg
            .w()
    }

    suspend fun stepBlock8(it: FirstOpenScreen) {
        // The block runs on the IO dispatcher, and this step resumes only once the block ends.
        withContext(Dispatchers.IO, ScreenStepCoroutine(it, null, 4))
    }

    suspend fun stepBlock9(nu: nu0) {
        nu.a(hu1.X)
    }

    suspend fun stepBlock10(l: l21) {
        // Each call is skipped when its field is null, and b is still handled when a is null.
        l.a?.n()
        l.b?.n()
    }

    suspend fun stepBlock11(it: me): Any? {
        val client = it.f0 as vl
        val deferred: mc1 = a50()
        val listener = t65(4, false)
        listener.Y = deferred
        // The 30000 ms argument goes to vl.f; only when f yields null does this take the other
        // path, feeding the result of client.j() to client.s and to listener.v.
        if (vl.f(rd(client, listener), 30000L, q01(client, 8, listener), client.g(), client.e()) == null) {
            val result = client.j()
            client.s(25, 9, result)
            listener.v(result, ai4.g0)
        }
        // The deferred was stored in listener.Y before the call, so both paths reach the same
        // object whose value this step returns.
        return deferred.q()
    }

    suspend fun stepBlock12(it: ImageChildListActivity) {

        val selectedItems = it.selectedItems
        // Toggle first, then clear, so deselecting always leaves the selection empty. Selecting
        // all keys the items by path, so items sharing a path collapse to the last one.
        it.isAllSelected = !it.isAllSelected
        selectedItems.clear()

        if (it.isAllSelected) {
            // For paths [x, y, x] the map gets two keys, and x points at the third item.
            selectedItems.putAll(
                it.imageList
                    .associateBy { it.path }
            )
        }

        // Selection state is updated before switching to Main.
        withContext(Dispatchers.Main, ScreenStepCoroutine(it, null, 6))
    }

    suspend fun stepBlock13(it: ImageCropActivity) {
        withContext(Dispatchers.IO, ScreenStepCoroutine(it, null, 7))
        // finish() runs only after the IO block has completed, back on the caller's dispatcher.
        it.finish()
    }

    suspend fun stepBlock15(it: ImageListActivity) {
        it.binding.progressBar.visibility = View.VISIBLE

        val imageList = withContext(
            Dispatchers.IO, ScreenStepCoroutine(it, null, 9)
        )

        // The bar is hidden after the load, on the calling context; the preference read below
        // defaults to true, so the grid is used while the key is unset.
        it.binding.progressBar.visibility = View.GONE

        // Unlike the fragment, a new adapter is always created here, whatever the current one is.
        if (ContextUtils.preferences(it).getBoolean(
                "display_view_ImageListActivity", true
            )
        ) {
            // Remove, then add, so repeated loads never stack the same decoration.
            it.binding
                .recyclerView
                .removeItemDecoration(it.itemDecoration)

            it.binding
                .recyclerView
                .addItemDecoration(it.itemDecoration)

            it.binding
                .recyclerView
                .setHasFixedSize(true)

            // The span count comes from ImageUtils.getGridSpanCount, called with true on this
            // screen.
            it.binding
                .recyclerView
                .layoutManager = GridLayoutManager(
                it,
                ImageUtils.getGridSpanCount(
                    it,
                    true
                )
            )

            val imageListAdapter = ImageListAdapter(
                it, imageList, true
            )

            it.binding
                .recyclerView
                .adapter = imageListAdapter
        } else {
            // List mode only removes the decoration, so spacing from an earlier grid load does not
            // carry over.
            it.binding
                .recyclerView
                .removeItemDecoration(it.itemDecoration)

            it.binding
                .recyclerView
                .layoutManager = LinearLayoutManager(
                it
            )

            // The adapter gets false here and true in the grid branch, matching the chosen layout.
            val imageListAdapter = ImageListAdapter(
                it, imageList, false
            )
            it.binding
                .recyclerView
                .adapter = imageListAdapter
        }

    }

    suspend fun stepBlock16(it: ImageSlideshowActivity) {

        // currentPosition must be a valid index into imageList, or this throws.
        val filePath = it.findStorageRoot(
            it.imageList[it.currentPosition].fileName
        )

        // Example: root "/storage/emulated/0" and name "a.jpg" give
        // "/storage/emulated/0/.securevault/a.jpg".
        val imageWithPath = filePath +
            "/.securevault/" +
            it.imageList[it.currentPosition].fileName
        // The image goes straight into the activity's photoView.
        ImageUtils.loadImage(
            it,
            imageWithPath,
            it.binding.photoView,
            null
        )
    }

    suspend fun stepBlock17(qb: qb1) {
        qb.a()
    }

    suspend fun stepBlock18(zk: zk1): Any? {
        val delegate = zk.a
        return delegate.b()
    }

    suspend fun stepBlock19(it: MyApplication): Unit {
        // Returns only after the IO block ends.
        withContext(Dispatchers.IO, ScreenStepCoroutine(it, null, 13))
    }

    suspend fun stepBlock23(it: si) {
        si.b(it)
    }

    suspend fun stepBlock24(it: r26) {
        // coroutineScope returns only after the block and every coroutine it launches have
        // completed.
        coroutineScope(
            vp(
                it,
                null,
                29
            )
        )
    }

    suspend fun stepBlock27(it: StorageCheckActivity) {

        // Waits one second before reading the storage roots.
        delay(1000L)

        val listPath = StorageHelper.getStorageRoots(it)


        // Clear the previous result synchronously before probing. If every root turns out
        // writable, the key then stays absent.
        ContextUtils.preferences(it)
            .edit()
            .remove("storage_test_root")
            .commit()

        // Logged once before probing, with the same tag scheme as the per-root messages below.
        if (LogConfig.enabled) {
            // The log tag is the simple name of the class at frame 3 of the current stack, so
            // "a.b.Foo" gives "Foo".
            val className = Thread.currentThread().stackTrace[3].className
            Log.i(className.substringAfterLast("."), "@@@@@@@@@@@@ " + "writable false old deleted")
        }

        // Probe each storage root with a test file; a root where it cannot be created is remembered
        for (path in listPath) {
            // The probe file is named test and sits directly under each root.
            val file = File(
                path + "/test"
            )

            // Any exception while opening counts as not writable and falls through to recording
            // the root.
            val stream = try {
                // Opening the stream creates the file, or truncates one that is already there.
                FileOutputStream(file)
            } catch (ignored: Exception) {
                null
            }
            if (stream != null)
            {
                try {
                    stream.close()
                } catch (ignored: Exception) {
                }
                // Only a file seen on disk after closing counts as writable; it is deleted so that
                // the probe leaves nothing behind.
                if (file.exists())
                {
                    val message = "file.exists() :: " + file.absolutePath
                    if (LogConfig.enabled) {
                        val className = Thread.currentThread().stackTrace[3].className
                        Log.i(className.substringAfterLast("."), "@@@@@@@@@@@@ " + message)
                    }
                    file.delete()
                    continue
                }
                // A stream that opened but left no file falls through to recording the root, just
                // like one that failed to open.
                val message = "file.exists()-false :: " + file.absolutePath
                if (LogConfig.enabled) {
                    val className = Thread.currentThread().stackTrace[3].className
                    Log.i(className.substringAfterLast("."), "@@@@@@@@@@@@ " + message)
                }
            }

            // apply saves asynchronously, and each failing root overwrites the key, so with roots
            // A, B and C where A and C fail, the saved value is C.
            ContextUtils.preferences(it)
                .edit()
                .putString("storage_test_root", path)
                .apply()
            val message = "writable false :: " + path
            if (LogConfig.enabled) {
                val className = Thread.currentThread().stackTrace[3].className
                Log.i(className.substringAfterLast("."), "@@@@@@@@@@@@ " + message)
            }

        }

    }

    suspend fun stepBlock28(it: ThemeSettingsActivity) {
        it
            .applyTheme()
    }

    suspend fun stepBlock29(it: () -> Any?): Any? {
        // Invokes the block and hands back its result unchanged.
        return it()
    }
}
