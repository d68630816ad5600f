/*
 * Runs many unrelated suspend bodies through one class, with kind choosing the body. The bodies
 * cover awaiting camera closure and closing all cameras, opening a camera, sending events and
 * channel elements, starting flow producers, sharing an upstream flow by command, watching network
 * requests, binding thumbnails and viewer pages, reacting to camera lists and draining a
 * processing queue. invoke casts the receiver and calls create, which builds a fresh CopyTask of
 * the same kind from the captured fields, then runs invokeSuspend on that copy. Every body is a
 * hand-built state machine: before calling anything that may suspend, it writes the next resume
 * point into stage and any value it needs afterwards into target or first. It returns
 * COROUTINE_SUSPENDED if the call suspended and, on resume, enters the branch for the saved stage;
 * a stage with no branch raises an error.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.textview.MaterialTextView
import inno.gallerylocker.R
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kk.dialogs.LoadingDialog
import kk.document.DocChildListHiddenActivity
import kk.imagelocker.ImageChildListActivity
import kk.imagelocker.ImageChildListHiddenActivity
import kk.imagelocker.ImageCropActivity
import kk.imagelocker.ImageViewerActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Suspend bodies selected by [kind]. [stage] is the resume point of the state machine; the
 * progress-message bodies (12 and 18) use it as the index of the current item instead.
 */
class CopyTask : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * kind is fixed at construction and selects the body in invokeSuspend. It is also copied by
     * create.
     */
    @JvmField val kind: Int
    /**
     * What target and first hold depends on kind. Several bodies also overwrite them to keep local
     * values across a suspension.
     */
    @JvmField var target: Any? = null
    /**
     * For the fallback kind this ends up holding the CoroutineScope, first from create and later
     * from the body itself before each suspension.
     */
    @JvmField var first: Any? = null
    /**
     * second is the only field that is not reassigned after construction.
     */
    @JvmField val second: Any?
    @JvmField var stage: Int = 0

    /**
     * create uses this constructor for kinds 12 and 18. The index goes into stage because those
     * bodies finish without suspending and read stage as the item position, not a resume point.
     */
    constructor(dialog: LoadingDialog, value: Any?, index: Int, list: List<*>, completion: Continuation<Any?>?, kind: Int) :
        super(2, completion) {
        this.kind = kind
        target = dialog
        first = value
        stage = index
        second = list
    }

    /**
     * Only second is set; target and first start null, so kinds built this way either take the
     * receiver from create or fill those fields while running.
     */
    constructor(value: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        second = value
    }

    /**
     * target is left null here, which is why create sets it afterwards for the kinds that keep the
     * invoke receiver there.
     */
    constructor(value: Any?, other: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        first = value
        second = other
    }

    /**
     * Kinds that need three captured values use this order: target, first, second.
     */
    constructor(value: Any?, other: Any?, extra: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        target = value
        first = other
        second = extra
    }

    /**
     * The graph comes first in the parameter list, which keeps this overload apart from the
     * four-value constructor above.
     */
    constructor(graph: xg0?, completion: Continuation<Any?>?, value: Any?, other: Any?, kind: Int) : super(2, completion) {
        // Used by kinds 6 and 7; both read target back as xg0 in their bodies.
        this.kind = kind
        target = graph
        first = value
        second = other
    }

    /**
     * Body of kind 9: applies one command, the yh2 held in target, to the shared state in second.
     * Only ordinal 0 can suspend. It marks stage 1 and collects first into state, and a resume at
     * stage 1 just rethrows any failure before returning Unit.
     */
    private fun handleSharingCommand(result: Result<Any?>): Any? {
        val state = second as th2
        val suspended: Any = COROUTINE_SUSPENDED
        when (stage) {
            0 -> {
                // Raises any failure that was delivered before the body first ran.
                result.getOrThrow()
                val ordinal = (target as yh2).ordinal
                // Ordinal 0 collects upstream into state, 1 does nothing, and 2 resets the replay.
                // Any other ordinal calls yq0.d() and returns null.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            yq0.d()
                            return null
                        }
                        // Drop the replay cache while keeping the buffered and queued values.
                        synchronized(state) {
                            // All reads of o(), m0, l0 and n0 happen under the lock on state, so
                            // the four arguments come from one consistent snapshot. For example,
                            // head 5, m0 3 and n0 2 give u(8, l0, 8, 10).
                            val head = state.o()
                            val replayIndex = state.m0 + head
                            val minCollectorIndex = state.l0
                            val head2 = state.o()
                            val bufferEnd = state.m0 + head2
                            val head3 = state.o() + state.m0
                            state.u(replayIndex, minCollectorIndex, bufferEnd, state.n0 + head3)
                        }
                    }
                } else {
                    val upstream = first as nu0
                    // stage is set before the call so that a resume enters the stage 1 branch
                    // instead of repeating the collection.
                    stage = 1
                    if (upstream.a(state, this) === suspended) {
                        return suspended
                    }
                }
            }
            1 -> result.getOrThrow()
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }

    /**
     * Body of kind 27: turns the constraint in first into a NetworkRequest, launches a job in the
     * scope held in target, and registers a callback for that request with the ConnectivityManager
     * from second. It then suspends in w16.b, handing it the unregister action wrapped in rh0, and
     * on resume only rethrows a failure.
     */
    private fun monitorNetwork(result: Result<Any?>): Any? {
        val suspended: Any = COROUTINE_SUSPENDED
        when (stage) {
            0 -> {
                result.getOrThrow()
                // scope is the launch parent of the job and the first argument to w16.b.
                val scope = target as s32
                // A request supplied by c80.a() is used as is. A request is only built from the
                // network type when that call returns null.
                var request: NetworkRequest? = (first as c80).a()
                if (request == null) {
                    val networkType = (first as c80).a
                    if (networkType == zt1.NOT_REQUIRED) {
                        // With NOT_REQUIRED no request exists. The branch below then reports
                        // through scope.f0.m(null, false) and registers no callback.
                        request = null
                    } else {
                        // The base requirements are internet access and validation, and NOT_VPN
                        // and NOT_RESTRICTED are removed so that VPN and restricted networks can
                        // still match. Example: a type with ordinal 3 adds NOT_ROAMING below,
                        // giving a request for validated internet on a network that is not
                        // roaming.
                        var builder = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                        // The extra capability for TEMPORARILY_UNMETERED is added only on API 30
                        // and later. On older versions that type goes through the ordinal switch
                        // instead.
                        if (Build.VERSION.SDK_INT >= 30 && networkType == zt1.TEMPORARILY_UNMETERED) {
                            request = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED).build()
                        } else {
                            // Ordinals other than 2, 3 and 4 keep only the base capabilities set
                            // above.
                            when (networkType.ordinal) {
                                // Example: ordinal 4 adds TRANSPORT_CELLULAR, so only cellular
                                // networks that also meet the base capabilities can satisfy the
                                // request.
                                2 -> builder = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                                3 -> builder = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
                                4 -> builder = builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                            }
                            request = builder.build()
                        }
                    }
                }
                if (request == null) {
                    // Returning here skips both the launch and w16.b, so nothing needs
                    // unregistering.
                    scope.f0.m(null, false)
                    return Unit
                }
                val networkRequest: NetworkRequest = request
                // The job is launched before any callback is registered, because ResultCallback is
                // built around it.
                val job = scope.launch(block = h5(second as ut1, scope, null, 28))
                val callback = ResultCallback(job, 9, scope)
                val unregister: () -> Any?
                if (Build.VERSION.SDK_INT >= 30) {
                    // shared is the one network callback registered with the system on this path;
                    // individual callbacks only enter the vh2.c map.
                    val shared = vh2.a
                    val connectivityManager = (second as ut1).a
                    // Every request shares one default-network callback, guarded by vh2.b. The
                    // system registration happens only when the map was empty before this insert.
                    // A later request instead gets the cached capabilities at once, but only when
                    // vh2.e is set and vh2.f is known.
                    synchronized(vh2.b) {
                        val callbacks = vh2.c
                        val empty = callbacks.isEmpty()
                        callbacks.put(callback, networkRequest)
                        if (empty) {
                            ph1.g().a(lb3.a, "NetworkRequestConstraintController register shared callback")
                            // The system callback follows the default network as a whole, so it is
                            // registered once no matter how many requests are stored.
                            connectivityManager.registerDefaultNetworkCallback(shared)
                        } else if (vh2.e && vh2.f != null) {
                            ph1.g().a(lb3.a, "NetworkRequestConstraintController send initial capabilities")
                            val capabilities = vh2.d
                            val blocked = vh2.f
                            // Example: with vh2.f false and capabilities that satisfy the request,
                            // the new callback receives e80.a at once; with vh2.f true it receives
                            // f80(7) whatever the capabilities.
                            callback.accept(
                                if (!blocked && networkRequest.canBeSatisfiedBy(capabilities)) e80.a else f80(7)
                            )
                        }
                    }
                    // y2 is given the callback object used as the key in vh2.c, together with the
                    // ConnectivityManager.
                    unregister = y2(callback, 12, connectivityManager)
                } else {
                    val connectivityManager = (second as ut1).a
                    // Below API 30 each request gets its own ka1 wrapper and its own system
                    // registration.
                    val networkCallback = ka1(callback)
                    val registered = h82()
                    try {
                        ph1.g().a(lb3.a, "NetworkRequestConstraintController register callback")
                        // registerNetworkCallback ties networkCallback to this specific request,
                        // unlike the shared default callback of the API 30 path.
                        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
                        // registered.X becomes true only after registerNetworkCallback returns.
                        // This flag is what ja1 receives for cleanup.
                        registered.X = true
                    } catch (e: RuntimeException) {
                        // The exception is matched by class name, not by type. Any other
                        // RuntimeException propagates out of this body.
                        if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                            throw e
                        }
                        ph1.g().b(lb3.a, "NetworkRequestConstraintController couldn't register callback", e)
                        // When registration is refused, the callback gets f80(7) and registered.X
                        // stays false. The unregister action is built with that flag either way.
                        callback.accept(f80(7))
                    }
                    unregister = ja1(0, registered, connectivityManager, networkCallback)
                }
                // Both API paths end with the same unregister step, wrapped in rh0 and passed to
                // w16.b together with the scope.
                val onClose = rh0(1, unregister)
                // The unregister action is built on both paths before this point, even when
                // registration was refused.
                stage = 1
                if (w16.b(scope, onClose, this) === suspended) {
                    return suspended
                }
            }
            1 -> result.getOrThrow()
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }

    /**
     * Each call builds a fresh task from this one's captured fields, so one CopyTask can be
     * invoked many times without the copies sharing a stage. For kinds 3, 4, 9, 23, 27 and 28 the
     * invoke receiver goes into target. For the fallback kind it goes into first. Other kinds drop
     * it.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        // second is read once into a local, while target and first are read from this task when
        // the copy is built, so they must hold the types create casts them to.
        val second = this.second
        return when (kind) {
            0 -> CopyTask(second as wp, completion, 0)
            1 -> CopyTask(target as rf4, first as String, second as bq, completion, 1)
            2 -> CopyTask(target as xv, first as String, second as q6, completion, 2)
            3 -> {
                val task = CopyTask(first as pu0, second as w00, completion, 3)
                task.target = value
                task
            }
            4 -> {
                val task = CopyTask(first as nf2, second, completion, 4)
                task.target = value
                task
            }
            5 -> CopyTask(first as k82, second as m12, completion, 5)
            // Kinds 6 and 7 both use the graph-first constructor, but the Map sits in first for
            // kind 6 and in second for kind 7, matching the casts in their bodies.
            6 -> CopyTask(target as xg0, completion, first as Map<*, *>, second as i60, 6)
            7 -> CopyTask(target as xg0, completion, first as mr, second as Map<*, *>, 7)
            9 -> {
                val task = CopyTask(first as nu0, second as th2, completion, 9)
                task.target = value
                task
            }
            // Kind 10 keeps its strategy object in target, so it uses the three-value constructor
            // rather than taking the receiver.
            10 -> CopyTask(target as cm2, first as nu0, second as th2, completion, 10)
            11 -> CopyTask(target as xl, first as me, second as y01, completion, 11)
            // stage is passed on rather than reset, so the item index reaches the new task.
            14 -> CopyTask(target as ImageChildListHiddenActivity, first as LockedFile, second as ListItemHolder, completion, 14)
            16 -> CopyTask(target as ImageAdapter, first as GalleryMedia, second as MediaGridHolder, completion, 16)
            17 -> CopyTask(target as ImageAdapter, first as GalleryMedia, second as MediaListHolder, completion, 17)
            20 -> CopyTask(target as ImageViewerActivity, first as LockedFile, second as ViewerPageHolder, completion, 20)
            23 -> {
                val task = CopyTask(first as Function2<Any?, Any?, Any?>, second as op, completion, 23)
                task.target = value
                task
            }
            26 -> CopyTask(target as zk1, first as Uri, second as InputEvent, completion, 26)
            27 -> {
                val task = CopyTask(first as c80, second as ut1, completion, 27)
                task.target = value
                task
            }
            28 -> {
                val task = CopyTask(first as qz1, second as h82, completion, 28)
                task.target = value
                task
            }
            else -> {
                // Kinds with no branch here, such as 8, 12, 13 or 29, are rebuilt as kind 29, so
                // their copies always run the queue-draining fallback body.
                val task = CopyTask(second as r26, completion, 29)
                task.first = value
                task
            }
        }
    }

    /**
     * The receiver cast here must match what the body later casts target or first to: yh2 for kind
     * 9, s32 for 27, List for 28, and CoroutineScope otherwise.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The copy runs on the caller's thread until its first suspension, and invoke returns
        // either the body's result or COROUTINE_SUSPENDED.
        val unit = Unit
        return when (kind) {
            9 -> (create(p1 as yh2, p2 as Continuation<Any?>) as CopyTask).invokeSuspend(unit)
            27 -> (create(p1 as s32, p2 as Continuation<Any?>) as CopyTask).invokeSuspend(unit)
            28 -> (create(p1 as List<*>, p2 as Continuation<Any?>) as CopyTask).invokeSuspend(unit)
            else -> (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as CopyTask).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            // Kind 0 awaits closure of each camera from backend.g in turn, then sends a close-all
            // request and waits on its result. Stage 1 resumes after a camera's d call and stage 2
            // after the final wait.
            0 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val iterator: Iterator<*>
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val backend = second as wp
                        // backend.g is read while holding backend.f. The awaits below run without
                        // that lock.
                        val cameras = synchronized(backend.f) { backend.g }
                        // If backend.g is empty, the loop below does nothing and the body goes
                        // straight to the close-all request.
                        iterator = cameras.iterator()
                    }
                    1 -> {
                        val camera = first as kq
                        iterator = target as Iterator<*>
                        // A failure from camera.d is rethrown here, which ends the shutdown and
                        // skips the remaining cameras and the close-all request.
                        result.getOrThrow()
                        // A false result only logs a warning. Shutdown keeps going with the
                        // remaining cameras.
                        if (!(result.getOrNull() as Boolean)) {
                            Log.w("CXCP", "Failed to await closure from $camera!")
                        }
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Stage 0 and a resumed stage 1 share this loop. Example: with cameras A and B
                // where A's d suspends, the body returns, resumes at stage 1 to check A's result,
                // and the loop continues with B from the saved iterator.
                while (iterator.hasNext()) {
                    val camera = iterator.next() as kq
                    Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from $camera")
                    // The iterator and the current camera are stored before camera.d can suspend.
                    // Stage 1 can then log the right camera and carry on from the same position.
                    target = iterator
                    first = camera
                    stage = 1
                    val closed = camera.d(this)
                    if (closed === suspended) {
                        return suspended
                    }
                    // The same false-result warning as stage 1, for a camera whose d returned
                    // without suspending.
                    if (!(closed as Boolean)) {
                        Log.w("CXCP", "Failed to await closure from $camera!")
                    }
                }
                Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
                val devices = (second as wp).d
                // Runs only after every camera has been awaited, before the close-all request is
                // built.
                val unit = Unit
                (devices.a.a.j0 as a50).R(unit)
                val request = n92()
                // closeAll is taken from the request before it is sent, so the same object is
                // completed on failure and awaited below.
                val closeAll = request.a
                // An f10 result from the close-all request is logged, and closeAll.R(unit) runs
                // before the wait below.
                if ((devices.e.g0 as ro).i(request) is f10) {
                    Log.e("CXCP", "Camera close all request failed!")
                    closeAll.R(unit)
                }
                // The iterator and the last camera are cleared before the final suspension, so the
                // suspended task no longer refers to them.
                target = null
                first = null
                stage = 2
                // On resume, stage 2 rethrows any failure of the wait and then returns Unit.
                if (closeAll.q(this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Kind 1 builds a yp event from the string in first and the bq in second and passes it
            // to the flow found at (target as rf4).f0, suspending if that call does; stage 1 only
            // rethrows a failure.
            1 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val flow: w00 = (target as rf4).f0 as np
                        val event = yp(first as String, 0, second as bq)
                        stage = 1
                        if (flow.a(event, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return Unit
            }
            // Kind 2 opens the camera whose id is in first with the callback in second, using the
            // opener in (target as xv).X. Any exception becomes a logged warning and, for a
            // nonzero code, a callback error. It returns null on every path rather than Unit.
            2 -> {
                val callback = second as q6
                val cameraId = first as String
                val suspended: Any = COROUTINE_SUSPENDED
                // error is the value of this when: each branch either returns or yields the caught
                // exception.
                val error: Exception = when (stage) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            // The opener cast and the open call are both inside the try, so a
                            // ClassCastException here is also reported as an open failure.
                            val opener = (target as xv).X as StateHandler
                            stage = 1
                            opener.open(cameraId, callback)
                            // Unit is never COROUTINE_SUSPENDED, so a successful open returns null
                            // here at once.
                            return if (Unit === suspended) suspended else null
                        } catch (e: Exception) {
                            e
                        }
                    }
                    // Stage 1 reports a failure delivered on resume the same way as a throw from
                    // open.
                    1 -> try {
                        result.getOrThrow()
                        return null
                    } catch (e: Exception) {
                        e
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Any exception from opening the camera ends up here. callback.b is called only
                // when u62.f gives a nonzero code. With a zero code the failure is just logged.
                Log.w("CXCP", "Failed to open " + wt.b(cameraId), error)
                val errorCode = u62.f(error)
                if (errorCode != 0) {
                    // The error passed to callback.b carries CAMERA2_EXCEPTION, the code wrapped
                    // by ct and the original exception.
                    callback.b(null, p6(h30.CAMERA2_EXCEPTION, ct(errorCode), error, 2))
                }
                u62.f(error)
                return null
            }
            // Kind 3 starts a producer on a channel built from the flow's capacity and overflow
            // settings, in a context made by pz2.r from the scope in target and flow.X. It then
            // waits in jy.e, which is handed the collector and the producer.
            3 -> {
                val unit = Unit
                val suspended: Any = COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val scope = target as CoroutineScope
                        val collector = first as pu0
                        val flow = second as w00
                        val flowContext = flow.X
                        val capacity = flow.Y
                        // A capacity of -3 is passed to the channel as -2. Every other value, such
                        // as 64, is used unchanged.
                        val channelCapacity = if (capacity == -3) -2 else capacity
                        val overflow = flow.Z
                        // The producer starts with ATOMIC, and the collector is handed the
                        // producer rather than the flow.
                        val start = ea0.ATOMIC
                        val block = h5(flow, null, 8)
                        val channel = ed.a(channelCapacity, overflow, null, 4)
                        val producerContext = pz2.r(scope, flowContext)
                        val producer = s32(producerContext, channel)
                        // The producer is started with block before it is handed to jy.e.
                        producer.g0(start, producer, block)
                        stage = 1
                        val emitted = jy.e(collector, producer, true, this)
                        // This test is true only when jy.e returned COROUTINE_SUSPENDED; any other
                        // return ends with Unit.
                        if ((if (emitted !== suspended) unit else emitted) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return unit
            }
            // Kind 4 passes second to channel.b on the nf2 in first and returns a g10 value
            // instead of throwing, so the caller sees a send failure as a result.
            4 -> {
                var value: Any = Unit
                val suspended: Any = COROUTINE_SUSPENDED
                val outcome: Any = when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val channel = first as nf2
                        // element may be null; it is passed to channel.b unchanged.
                        val element = second
                        try {
                            // stage is set inside the try, so an immediate throw from channel.b is
                            // wrapped the same way as one delivered on resume.
                            stage = 1
                            if (channel.b(this, element) === suspended) {
                                return suspended
                            }
                            value
                        } catch (e: Throwable) {
                            // Any Throwable from channel.b, including one delivered on resume, is
                            // caught here. This body returns failures as a value instead of
                            // throwing.
                            pa2(e)
                        }
                    }
                    1 -> try {
                        result.getOrThrow()
                        value
                    } catch (e: Throwable) {
                        pa2(e)
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                if (outcome is pa2) {
                    val e = sa2.a(outcome)
                    value = e10(e)
                }
                // The result is always wrapped in g10. It holds Unit on success and e10 of the
                // cause on failure.
                return g10(value)
            }
            // Kind 5 awaits one value from the m12 in second through source.a and stores it in the
            // k82 from first; a null value is stored too.
            5 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val ref: k82
                val received: Any?
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        ref = first as k82
                        val source = second as m12
                        // ref is kept in target because it is needed after source.a resumes.
                        target = ref
                        stage = 1
                        received = source.a(this)
                        if (received === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ref = target as k82
                        result.getOrThrow()
                        // After getOrThrow has passed, getOrNull can only give the success value,
                        // so received is the delivered value, possibly null.
                        received = result.getOrNull()
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // The value received, whether returned at once or delivered on resume, is stored
                // into ref.X.
                ref.X = received
                return Unit
            }
            // Kind 6 calls i with the map in first and the i60 in second on xg0.k(target), then
            // awaits the a50 it returns. The value of q(this) is returned as is, so an immediate
            // result ends the body with it and COROUTINE_SUSPENDED suspends it.
            6 -> {
                return when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val deferred = xg0.k(target as xg0).i(first as Map<*, *>, second as i60)
                        stage = 1
                        (deferred as a50).q(this)
                    }
                    1 -> {
                        result.getOrThrow()
                        // For kinds 6 and 7 the awaited value is the coroutine's result, not
                        // Unit.
                        result.getOrNull()
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Kind 7 follows kind 6 but calls e with the mr in first and the map in second.
            7 -> {
                return when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val deferred = xg0.k(target as xg0).e(first as mr, second as Map<*, *>)
                        stage = 1
                        (deferred as a50).q(this)
                    }
                    1 -> {
                        result.getOrThrow()
                        result.getOrNull()
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            9 -> return handleSharingCommand(result)
            // Kind 10 starts sharing the upstream flow in first into state, with the strategy in
            // target deciding when: at once, after tg6.j returns for the subscription count, or as
            // commands arrive.
            10 -> {
                val unit = Unit
                val upstream = first as nu0
                val state = second as th2
                val suspended: Any = COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        // started is compared by identity, so only the exact zh2.a and zh2.b
                        // objects take the first two paths.
                        val started = target as cm2
                        // zh2.a starts collecting upstream right away. zh2.b waits on the
                        // subscription count first. Any other value drives collection through the
                        // command flow below.
                        if (started === zh2.a) {
                            stage = 1
                            if (upstream.a(state, this) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        if (started !== zh2.b) {
                            val subscriptions = state.h()
                            val commands = bm2(started, null)
                            val emptyContext = ro0.X
                            val overflow = ho.SUSPEND
                            val commandFlow = c10(commands, subscriptions, emptyContext, -2, overflow)
                            val distinctCommands = tg6.h(tg6.h(tu0(commandFlow, z2(2, null, 4), 2)))
                            // Each command goes to a kind 9 task, which starts, ignores or resets
                            // the sharing for that command.
                            val handler = CopyTask(upstream, state, null, 9)
                            // stage 4 is set before collection starts; a resume at 3 or 4 only
                            // rethrows and returns Unit.
                            stage = 4
                            val latest = zu0(handler, null)
                            var collected = tg6.a(c10(latest, distinctCommands, emptyContext, -2, overflow), 0)
                                .a(hu1.X, this)
                            // Together these two tests return COROUTINE_SUSPENDED only when the
                            // collect call returned it; any other value becomes Unit.
                            if (collected !== suspended) {
                                collected = unit
                            }
                            if ((if (collected !== suspended) unit else collected) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        val subscriptions = state.h()
                        val firstSubscriber = vv(2, null, 1)
                        stage = 2
                        // Stage 2 falls through to the upstream collection at stage 3 once tg6.j
                        // resumes.
                        if (tg6.j(subscriptions, firstSubscriber, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        return unit
                    }
                    2 -> result.getOrThrow()
                    3, 4 -> {
                        result.getOrThrow()
                        return unit
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // The immediate and the resumed zh2.b paths both meet here, and stage 3 marks the
                // final suspension.
                stage = 3
                if (upstream.a(state, this) === suspended) {
                    return suspended
                }
                return unit
            }
            // Kind 11 runs me.a and then me.b on the animation in first, then sets animation.X and
            // calls y01.b() on second, unless (target as xl).a is nonzero.
            11 -> {
                val animation = first as me
                val suspended: Any = COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        // When (target as xl).a is nonzero, both animation steps are skipped.
                        // y01.b() runs on every path that completes.
                        if ((target as xl).a != 0) {
                            (second as y01).b()
                            return Unit
                        }
                        // A resume at stage 1 falls through to me.b below.
                        stage = 1
                        if (me.a(animation, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    // Stage 2 resumes after me.b and finishes the same way as the immediate path
                    // below.
                    2 -> {
                        result.getOrThrow()
                        // animation.X is set only after me.b finishes. It is never set on the
                        // early-exit path.
                        animation.X = true
                        (second as y01).b()
                        return Unit
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                stage = 2
                if (me.b(animation, this) === suspended) {
                    return suspended
                }
                // This repeats the stage 2 branch, so X and y01.b() run whether or not me.b
                // suspended.
                animation.X = true
                (second as y01).b()
                return Unit
            }
            // Kind 14 fills a hidden-list row. It resolves the storage root for the item's file
            // name, then sets the detail text and loads the thumbnail from the root, the fixed
            // folder segment and the file name joined in that order.
            14 -> {
                val binding = (second as ListItemHolder).binding
                val item = first as LockedFile
                val activity = target as ImageChildListHiddenActivity
                val suspended: Any = COROUTINE_SUSPENDED
                val root: Any?
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val name = item.fileName
                        stage = 1
                        // binding, item and activity are read from fields on every entry, so only
                        // root has to come back through result.
                        root = activity.resolveStoragePath(name, this)
                        if (root === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        root = result.getOrNull()
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // root must be a String; the same path is built twice, once by string
                // concatenation and once by Helpers.concat3.
                val storagePath = root as String
                (binding.detailText as MaterialTextView).text =
                    UiUtils.fileInfo(activity, storagePath + "/.innogallerylocker/" + item.fileName)
                // The thumbnail load uses the activity's imageOptions for every row.
                LockerHelper.loadThumbnail(
                    activity, Helpers.concat3(storagePath, "/.innogallerylocker/", item.fileName), item,
                    binding.thumbnail as AppCompatImageView, activity.imageOptions
                )
                return Unit
            }
            // Kind 16 loads the media preview into the grid holder's previewImage through
            // ImageAdapter.loadPreview; kind 17 below does the same for the list holder's
            // mediaImage.
            16 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val adapter = target as ImageAdapter
                        val media = first as GalleryMedia
                        val image = (second as MediaGridHolder).binding.previewImage as AppCompatImageView
                        stage = 1
                        if (ImageAdapter.loadPreview(adapter, media, image, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return Unit
            }
            17 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val adapter = target as ImageAdapter
                        val media = first as GalleryMedia
                        val image = (second as MediaListHolder).binding.mediaImage as AppCompatImageView
                        stage = 1
                        if (ImageAdapter.loadPreview(adapter, media, image, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return Unit
            }
            // Kind 20 binds one viewer page: after resolving the storage root, it shows the file
            // either in the SubsamplingScaleImageView or in the PhotoView and sets the other view
            // to GONE.
            20 -> {
                val item = first as LockedFile
                val activity = target as ImageViewerActivity
                val holder = second as ViewerPageHolder
                val binding = holder.binding
                val suspended: Any = COROUTINE_SUSPENDED
                val root: Any?
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val name = item.fileName
                        stage = 1
                        // Same storage-root lookup as kind 14; only root comes back through
                        // result.
                        root = activity.resolveStoragePath(name, this)
                        if (root === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        root = result.getOrNull()
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                val storagePath = root as String
                // The tiled viewer is used only when the preference is on and the original name is
                // neither a special format nor HEIC/HEIF. Every other case drops to the Glide path
                // below.
                if (UiUtils.prefs(activity).getBoolean("show_high_quality_image", false) &&
                    !FileNames.isSpecialFormat(item.originalName)
                ) {
                    // Locale.ROOT keeps the lowercasing independent of the device language.
                    // Example: an originalName ending in .HEIC gives heic and goes to the Glide
                    // path, while .JPG gives jpg and stays in the tiled viewer.
                    val extension = FileNames.extension(item.originalName).lowercase(Locale.ROOT)
                    // HEIC/HEIF images are always shown through Glide.
                    if (extension != "heic" && extension != "heif") {
                        if (DebugLog.enabled) {
                            // Index 3 is a fixed depth into the current call stack. Moving these
                            // lines into a helper or another lambda changes which class name
                            // becomes the log tag.
                            val className = Thread.currentThread().stackTrace[3].className
                            Log.i(LogTag.build(6, 1, className, className, "."), "@@@@@@@@@@@@ " + "loading in SSIV")
                        }
                        (binding.scaleImage as SubsamplingScaleImageView).visibility = View.VISIBLE
                        (binding.photoView as PhotoView).visibility = View.GONE
                        if (!item.isCorrupted) {
                            (binding.messageText as MaterialTextView).visibility = View.GONE
                            val imagePath = Helpers.concat3(storagePath, "/.innogallerylocker/", item.fileName)
                            val imageView = binding.scaleImage as SubsamplingScaleImageView
                            // The tiled path passes mode 1 to PageLoadCallback, while the Glide
                            // path below passes mode 0.
                            val callback = PageLoadCallback(holder, 1)
                            // A failure in setImage is only printed. The click and state listeners
                            // below are still attached.
                            try {
                                imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
                                // Orientation is set before the image so that the EXIF rotation
                                // applies to it.
                                imageView.setImage(p81.a(imagePath))
                                imageView.setOnImageEventListener(ImageEventAdapter(callback, 6))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // Release the tiled image before showing the error text.
                            val imageView = binding.scaleImage as SubsamplingScaleImageView
                            // The v call and the four cleared fields run only for a corrupted
                            // item; the click and state listeners below are set for it anyway.
                            imageView.v(true)
                            imageView.l1 = null
                            imageView.m1 = null
                            imageView.n1 = null
                            imageView.o1 = null
                            (binding.messageText as MaterialTextView).visibility = View.VISIBLE
                            (binding.messageText as MaterialTextView).text = activity.getString(R.string.corrupted_image)
                        }
                        (binding.scaleImage as SubsamplingScaleImageView).setOnClickListener(ViewerClickListener(activity, 4))
                        val imageView = binding.scaleImage as SubsamplingScaleImageView
                        imageView.setOnStateChangedListener(StateHandler(imageView, 10, activity))
                        // The early return keeps the Glide setup below from also running for this
                        // page.
                        return Unit
                    }
                }
                if (DebugLog.enabled) {
                    // Same fixed stack depth as above, so this logging must stay directly in this
                    // body.
                    val className = Thread.currentThread().stackTrace[3].className
                    Log.i(LogTag.build(6, 1, className, className, "."), "@@@@@@@@@@@@ " + "loading in Glide")
                }
                (binding.scaleImage as SubsamplingScaleImageView).visibility = View.GONE
                (binding.photoView as PhotoView).visibility = View.VISIBLE
                (binding.messageText as MaterialTextView).visibility = View.GONE
                // LockerHelper.loadImage gets the same path that the tiled branch would use.
                LockerHelper.loadImage(
                    activity, Helpers.concat3(storagePath, "/.innogallerylocker/", item.fileName),
                    binding.photoView as PhotoView, PageLoadCallback(holder, 0)
                )
                (binding.photoView as PhotoView).setOnViewTapListener(ViewerTapListener(activity, 25))
                val view = binding.photoView as PhotoView
                // The scale listener is given the view it is attached to, along with the activity.
                view.setOnScaleChangeListener(ScaleListener(activity, 7, view))
                return Unit
            }
            // Kind 23 runs the block in first with the scope in target as its receiver and settles
            // the promise in second: b with the value, c on cancellation, d on any other failure.
            23 -> {
                val promise = second as op
                val suspended: Any = COROUTINE_SUSPENDED
                val resumed = stage
                if (resumed != 0 && resumed != 1) {
                    error("call to 'resume' before 'invoke' with coroutine")
                }
                // scope is only assigned at stage 0. On resume the block has already been started.
                var scope: CoroutineScope? = null
                if (resumed == 0) {
                    result.getOrThrow()
                    scope = target as CoroutineScope
                }
                try {
                    val value: Any?
                    if (resumed == 0) {
                        val block = first as Function2<Any?, Any?, Any?>
                        stage = 1
                        // If the block suspends, the promise is settled only after the resume at
                        // stage 1.
                        value = block.invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                    } else {
                        // A failure delivered through result is raised inside the try, so it
                        // reaches the promise like a direct throw would.
                        result.getOrThrow()
                        // At stage 1 the value is whatever the block's suspension delivered.
                        value = result.getOrNull()
                    }
                    promise.b(value)
                } catch (e: CancellationException) {
                    // CancellationException is caught before Throwable, so a cancellation never
                    // reaches promise.d.
                    promise.c()
                } catch (e: Throwable) {
                    promise.d(e)
                }
                return Unit
            }
            // Kind 26 calls c on the a of the zk1 in target with the uri and the event, suspending
            // if that call does.
            26 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val measurement = (target as zk1).a
                        val uri = first as Uri
                        val event = second as InputEvent
                        stage = 1
                        if (measurement.c(uri, event, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return Unit
            }
            27 -> return monitorNetwork(result)
            // Kind 28 handles one camera list passed in as target, and firstSet.X marks that no
            // list has been handled yet. Example: with monitoring on, the first list triggers
            // source.a() and waits for it, leaving X false; the next list goes straight to
            // source.e(null, list).
            28 -> {
                val firstSet = second as h82
                val source = first as qz1
                val suspended: Any = COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val list = target as List<*>
                        Log.d(
                            "PipePresenceSrc",
                            "Flow emitted new camera set: " + q30.j0(list, null, null, null, null, 63)
                        )
                        // While source.j0 is false, updates are dropped and firstSet.X is left
                        // unchanged.
                        if (!(source.j0 as AtomicBoolean).get()) {
                            // Ignored updates leave stage at 0 and return Unit.
                            Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped.")
                        } else if (!firstSet.X) {
                            // After the first set, each new list is passed directly to source.e.
                            source.e(null, list)
                        } else {
                            Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
                            // For the first set, a fresh query is awaited instead of applying the
                            // list. firstSet.X is cleared only once that job has finished.
                            val job = source.a()
                            stage = 1
                            // If the wait suspends, stage 1 clears firstSet.X after the resume
                            // instead of the line below.
                            if (ib1.d(job, this) === suspended) {
                                return suspended
                            }
                            firstSet.X = false
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        firstSet.X = false
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return Unit
            }
            else -> {
                // The fallback kind takes items from the head of pending one at a time, starts
                // each as an async job with ny1, and selects between queue.g0's s() and the
                // current job's k(). The loop ends on an error, a cancellation, an item whose job
                // already reports N(), or when gv3.p(scope) is false.
                val queue = second as r26
                val pending = queue.h0 as sc
                val suspended: Any = COROUTINE_SUSPENDED
                val scope: CoroutineScope
                val current: k82
                var error: Throwable? = null
                var cancelled = false
                var skipped = false
                var item: Any? = null
                // A resume comes from the select below. A CancellationException in result only
                // sets cancelled and any other failure is saved in error, so the loop is skipped
                // and the exit handling below runs.
                if (stage != 0) {
                    if (stage != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    current = target as k82
                    scope = first as CoroutineScope
                    try {
                        result.getOrThrow()
                    } catch (e: CancellationException) {
                        cancelled = true
                    } catch (e: Throwable) {
                        error = e
                    }
                } else {
                    result.getOrThrow()
                    scope = first as CoroutineScope
                    // current starts with X null and checkPending is false on first entry, so no
                    // item is started until the first select returns.
                    current = k82()
                }
                // After a resume, the next queued item is started before selecting again.
                var checkPending = stage != 0
                while (error == null && !cancelled) {
                    // Example: with two items pending and X null, only the first is started; the
                    // second waits while X holds the running job.
                    if (checkPending && !pending.isEmpty() && current.X == null) {
                        item = pending.first()
                        val job = scope.async(block = ny1(queue, item, null, 3))
                        // If the new job already reports N(), the loop stops here, before
                        // removeFirst. The item stays at the head of pending, and the log below
                        // names it.
                        if (job.N()) {
                            skipped = true
                            break
                        }
                        // Removing only after the N() check means a skipped item is neither
                        // started again in this run nor dropped from pending.
                        pending.removeFirst()
                        // Only one queued job runs at a time. A new one starts only while
                        // current.X is null.
                        current.X = job
                    }
                    // From the second pass on, pending is always checked before each select.
                    checkPending = true
                    // The loop also ends when gv3.p(scope) is false. That exit sets none of error,
                    // cancelled or skipped, so nothing is logged for it.
                    if (!gv3.p(scope)) {
                        break
                    }
                    val selected: Any?
                    try {
                        // A new ff2 is built on every pass, using this task's coroutine context.
                        val select = ff2(context)
                        // The queue's clause is always registered; the job clause is added only
                        // while a job is running.
                        select.f((queue.g0 as ro).s(), SuspendTask(queue, null, 18))
                        val deferred = current.X as tg0?
                        if (deferred != null) {
                            select.f(deferred.k(), ScreenStepCoroutine(current, null, 19))
                        }
                        // scope and current are kept in first and target before suspending. Stage
                        // 1 reads them back from there, because locals do not survive the return.
                        first = scope
                        target = current
                        stage = 1
                        // Which select method runs depends on the state object in ff2.h0. Both
                        // results are treated the same.
                        selected = if (ff2.h0.get(select) is df2) select.c(this) else select.d(this)
                    } catch (e: CancellationException) {
                        cancelled = true
                        break
                    } catch (e: Throwable) {
                        error = e
                        break
                    }
                    // A value that is not COROUTINE_SUSPENDED is not inspected; the loop simply
                    // goes round again.
                    if (selected === suspended) {
                        return suspended
                    }
                }
                if (error != null) {
                    Log.e("CXCP", "Encountered exception during processing", error)
                } else if (cancelled) {
                    Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                } else if (skipped) {
                    Log.i("CXCP", "Unable to process $item due to Job cancellation")
                }
                // r26.a(queue, failure) runs on every exit from the loop, including cancellation.
                // Only a real error is rethrown afterwards.
                val failure = error
                r26.a(queue, failure)
                if (failure != null) {
                    throw failure
                }
                // This kind ends by returning null, not Unit.
                return null
            }
        }
    }
}
