/*
 * A two-argument suspend lambda whose body is picked by variant. Variant 0 completes a result
 * holder with the outcome of a block, and variant 1 fails every pending capture request under a
 * mutex. Variant 3 collects a tracked work flow into a callback, and variant 4 (and any other id)
 * starts a worker, with an optional foreground step first. invoke builds a fresh copy through
 * create and runs invokeSuspend on it. label records where a suspended body resumes, and the arg
 * fields carry values across the suspension. A label the variant does not use makes
 * ErrorUtils.throwIllegalState report a resume before invoke.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import inno.gallerylocker.R

/**
 * One suspend lambda class serves five unrelated bodies, chosen by variant. The three arg fields
 * mean different things in each variant, so create and invokeSuspend must cast them the same way
 * for a given variant.
 */
class SuspendLambdaTask(
    @JvmField var firstArg: Any?,
    @JvmField var secondArg: Any?,
    @JvmField val thirdArg: Any?,
    cont: CoroutineContinuation?,
    @JvmField val variant: Int
) : SuspendLambdaBase(2, cont), TwoArgFunction {
    /**
     * 0 means the body has not started, and 1 and 2 mark the suspension point to resume from. Only
     * the worker variant ever sets 2.
     */
    @JvmField
    var label = 0

    /**
     * Variant 1 keeps the control in thirdArg. firstArg and secondArg start null and are later
     * reused to carry the mutex and control across the lock suspension.
     */
    constructor(
        control: CaptureRequestControl?,
        cont: CoroutineContinuation?,
    ) : this(null, null, control, cont, 1)

    /**
     * Variant 0: secondArg is the holder to complete and thirdArg is the block to run. firstArg
     * receives the scope in create.
     */
    constructor(
        holder: BlockingResultHolder?,
        block: TwoArgFunction?,
        cont: CoroutineContinuation?,
    ) : this(null, holder, block, cont, 0)

    /**
     * Each branch builds a new task, so the copy's label starts at 0 and the arg values are copied
     * over. Variants 3 and 4 go through the primary constructor with an explicit variant number,
     * and any variant other than 0, 1 and 3 is rebuilt as 4.
     */
    override fun create(value: Any?, cont: CoroutineContinuation?): CoroutineContinuation {
        when (variant) {
            0 -> {
                // Only variant 0 keeps the create value, because its block is invoked with the
                // scope as its first argument.
                val task = SuspendLambdaTask(secondArg as BlockingResultHolder?, thirdArg as TwoArgFunction?, cont)
                task.firstArg = value
                return task
            }
            1 -> return SuspendLambdaTask(thirdArg as CaptureRequestControl?, cont)
            3 -> return SuspendLambdaTask(firstArg as TaskRunner?, secondArg as WorkSpec?, thirdArg as ResultCallback?, cont, 3)
            else -> return SuspendLambdaTask(firstArg as WorkerWrapper?, secondArg as ListenableWorker?, thirdArg as ForegroundUpdater?, cont, 4)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The copy starts with Unit as its resume value, which the label 0 branches pass to
        // throwOnFailure. Whatever invokeSuspend returns, including COROUTINE_SUSPENDED, is
        // returned as it is.
        val unit = UnitValue.INSTANCE
        val scope = p1 as LaunchScope?
        val cont = p2 as CoroutineContinuation?
        return when (variant) {
            // Every call runs a fresh copy built by create, so invoke never changes the label or
            // arg fields of this instance.
            0 -> (create(scope, cont) as SuspendLambdaTask).invokeSuspend(unit)
            1 -> (create(scope, cont) as SuspendLambdaTask).invokeSuspend(unit)
            3 -> (create(scope, cont) as SuspendLambdaTask).invokeSuspend(unit)
            else -> (create(scope, cont) as SuspendLambdaTask).invokeSuspend(unit)
        }
    }

    /**
     * Called first with label 0 to start the body, and again with the resume result after a
     * suspension. Each branch passes that result to ResultUtils.throwOnFailure before using it.
     * The exception is variant 0's resume path, which wraps a failure in a FailureResult instead.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        var unit: Any? = UnitValue.INSTANCE
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                val state = label
                val holder: BlockingResultHolder?
                val outcome: Any?
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    holder = firstArg as BlockingResultHolder?
                    outcome = try {
                        ResultUtils.throwOnFailure(result)
                        // A successful resume value becomes the outcome. A failed one is caught
                        // and wrapped, so the holder is then completed exceptionally.
                        result
                    } catch (throwable: Throwable) {
                        FailureResult(throwable)
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = firstArg as LaunchScope?
                    holder = secondArg as BlockingResultHolder?
                    val block = thirdArg as TwoArgFunction?
                    outcome = try {
                        // The scope is not needed once the block starts, so firstArg is
                        // overwritten with the holder, and the resume path reads it from there.
                        firstArg = holder
                        // label must be 1 before the call, so that a resume after suspension takes
                        // the completion path instead of running the block again.
                        label = 1
                        // The block gets this task as its continuation, so if it suspends, its
                        // later result comes back through invokeSuspend with label 1.
                        val value = block!!.invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                        value
                    } catch (throwable: Throwable) {
                        // A failure of the block becomes a failure result instead of propagating,
                        // so the holder is completed on every path that does not suspend.
                        FailureResult(throwable)
                    }
                }
                // Hand the outcome of the block to the holder, either as a value or as a failure
                val error = ResultSupport.exceptionOrNull(outcome)
                // For example, a block returning 5 completes the holder with 5, while a block
                // throwing IllegalStateException completes it exceptionally with that exception.
                if (error == null) {
                    holder!!.complete(outcome)
                } else {
                    holder!!.completeExceptionally(error)
                }
                // The variant itself returns Unit, and the block's value reaches callers only
                // through the holder.
                return unit
            }
            1 -> {
                val state = label
                val control: CaptureRequestControl?
                val mutex: SuspendMutex?
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    control = secondArg as CaptureRequestControl?
                    mutex = firstArg as SuspendMutex?
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    control = thirdArg as CaptureRequestControl?
                    mutex = control!!.mutex
                    // Mutex and control are saved in the arg fields before lock may suspend,
                    // because locals do not survive the resume.
                    firstArg = mutex
                    secondArg = control
                    label = 1
                    // If lock suspends, the resume enters the label 1 branch, which reads the
                    // mutex and control back from firstArg and secondArg.
                    if (mutex!!.lock(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    // The queue is drained while the mutex is held, and each pending request fails
                    // with a cancel exception instead of staying unanswered. Null polls are
                    // skipped.
                    while (!control!!.pendingRequests.isEmpty()) {
                        val request = control.pendingRequests.poll() as CaptureRequest?
                        if (request != null) {
                            request.deferred.completeExceptionally(CancelException("Capture request is cancelled due to a reset", 3, null))
                        }
                    }
                } finally {
                    // Unlock runs even if completing a request throws, so the mutex is never left
                    // held.
                    mutex!!.unlock(null)
                }
                // An empty queue just locks and unlocks, and the variant still returns Unit.
                return unit
            }
            3 -> {
                val spec = secondArg as WorkSpec?
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // track gives a flow for the spec. The collector is a CaptureCallback that
                    // wraps the ResultCallback together with the same spec.
                    val flow = (firstArg as TaskRunner).track(spec)
                    val collector = CaptureCallback(thirdArg as ResultCallback?, 5, spec)
                    // label is set before collecting, so a resume after the collection finishes
                    // takes the state 1 branch and returns Unit.
                    label = 1
                    // When collect finishes without suspending, unit stays Unit and the variant
                    // returns at once.
                    if (flow.collect(collector, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            else -> {
                val worker = secondArg as ListenableWorker?
                val wrapper = firstArg as WorkerWrapper
                val spec = wrapper.workSpec
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            ResultUtils.throwOnFailure(result)
                            return result
                        }
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The resume after the foreground step lands here and falls through to
                    // startWork below.
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val context: Context? = wrapper.context
                    val updater = thirdArg as ForegroundUpdater?
                    val executor = wrapper.taskExecutor
                    // label 1 is set before the optional foreground step, so its resume goes
                    // straight to starting the work.
                    label = 1
                    val foregroundTag = WorkForeground.TAG
                    // Only expedited work below API 31 gets the foreground step, run on the main
                    // thread executor before the worker starts. Otherwise unit stays Unit and
                    // execution falls through to startWork.
                    if (spec.expedited && Build.VERSION.SDK_INT < 31) {
                        val mainExecutor = executor.mainThreadExecutor as MainThreadExecutor
                        // withContext runs a CompositeSuspendLambda built with the worker, spec,
                        // updater, context and id 11 on a dispatcher made from the main thread
                        // executor, with this task as its continuation.
                        val value = CoroutineBuilders.withContext(
                            ExecutorDispatchers.asDispatcher(mainExecutor),
                            CompositeSuspendLambda(worker, spec, updater, context, null, 11),
                            this
                        )
                        if (value === suspended) {
                            unit = value
                        }
                    }
                    // unit is only ever Unit or the suspended marker here, so this returns exactly
                    // when the foreground step suspended.
                    if (unit === suspended) {
                        return suspended
                    }
                }
                val tag = WorkerWrapperSupport.TAG
                Logger.get().debug(tag, "Starting work for " + spec.workerClassName)
                // The worker is asserted non-null here, so a null secondArg throws before
                // startWork is reached.
                val future: WorkFuture = worker!!.startWork()
                // With label 2, a resume returns the awaited worker result as it is, without
                // starting the work again.
                label = 2
                // awaitWork gets the future, the worker and this task. A value other than the
                // suspended marker is the worker's result and is returned at once.
                val awaited = WorkerWrapperSupport.awaitWork(future, worker, this)
                if (awaited !== suspended) {
                    return awaited
                }
                return suspended
            }
        }
    }
}
