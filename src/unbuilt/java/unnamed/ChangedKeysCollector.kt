/*
 * Acts as a flow collector with two behaviours chosen by the constructor used. Case 0 keeps one
 * child coroutine per emitted value: it cancels and joins the job stored in holder, then launches
 * a new ScopedCollect undispatched and stores that job. Case 1 turns version arrays into sets of
 * changed key names: the first array emits every key, and later arrays emit only the keys whose
 * tracked slot differs from the stored array. Both paths write their new state into holder only
 * after their inner suspension completes. keys and previousValues hold different types per case,
 * so each method casts them to match caseId.
 */
package unnamed

import java.util.ArrayList

class ChangedKeysCollector : ValueCollector {
    @JvmField
    val previousValues: Any?

    @JvmField
    val keys: Any?

    constructor(holder: ResultHolder?, keys: LaunchScope?, previousValues: ScopedFlowSource?, collector: ValueCollector?) {
        this.caseId = 0
        this.holder = holder
        this.keys = keys
        this.previousValues = previousValues
        this.collector = collector
    }

    /**
     * Case 1: keys holds the key names and previousValues, for each name at the same position, the
     * index of its slot in a version array.
     */
    constructor(holder: ResultHolder?, collector: ValueCollector?, keys: Array<String>?, previousValues: IntArray?) {
        this.caseId = 1
        this.holder = holder
        this.collector = collector
        this.keys = keys
        this.previousValues = previousValues
    }

    @JvmField
    val collector: ValueCollector?

    @JvmField
    val caseId: Int

    fun collectChanged(versions: IntArray?, cont: CoroutineContinuation?): Any? {
        var self: ChangedKeysCollector? = this
        var current = versions
        val names = this.keys as Array<String>?
        // Reuse the continuation when it comes back after a suspension
        val continuation: ChangedKeysContinuation
        // A set high bit in label marks a continuation coming back from suspension; it is cleared
        // and reused so its saved owner and versions survive.
        if (cont is ChangedKeysContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.label = cont.label - Int.MIN_VALUE
            continuation = cont
        } else {
            continuation = ChangedKeysContinuation(this, cont)
        }
        val outcome = continuation.result
        val state = continuation.label
        if (state == 0) {
            ResultUtils.throwOnFailure(outcome)
            val ref = holder!!
            val previous = ref.value
            val target = collector
            val suspended = CoroutineMarker.COROUTINE_SUSPENDED
            // No stored array means this is the first emission, so every name is sent, with no
            // comparison.
            if (previous == null) {
                val keySet = ArrayExtensions.toSet(names)
                continuation.owner = this
                continuation.versions = versions
                continuation.label = 1
                if (target!!.emit(keySet, continuation) === suspended) {
                    return suspended
                }
            } else {
                // Emit only the keys whose tracked version changed
                val indices = previousValues as IntArray?
                val changedNames = ArrayList<String>()
                var i = 0
                // Example: names [a, b], indices [0, 2], stored [1, 5, 7], new [1, 6, 8] compares
                // slot 0 (1 vs 1, same) and slot 2 (7 vs 8, changed), so only {b} is emitted.
                for (name in names!!) {
                    val next = i + 1
                    val stored = ref.value
                    if (stored == null) {
                        ErrorUtils.throwIllegalState("Required value was null.")
                        return null
                    }
                    val storedVersions = stored as IntArray
                    val index = indices!![i]
                    if (storedVersions[index] != versions!![index]) {
                        changedNames.add(name)
                    }
                    i = next
                }
                // When nothing changed, no emit happens, but the new versions are still stored
                // below.
                if (!changedNames.isEmpty()) {
                    val keySet = CollectionExtensions.toSet(changedNames)
                    continuation.owner = this
                    continuation.versions = versions
                    continuation.label = 2
                    if (target!!.emit(keySet, continuation) === suspended) {
                        return suspended
                    }
                }
            }
        } else {
            // Labels 1 and 2 both resume after an emit; owner and versions come from the
            // continuation, since locals did not survive the suspension.
            if (state != 1 && state != 2) {
                ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            current = continuation.versions
            self = continuation.owner
            ResultUtils.throwOnFailure(outcome)
        }
        // Storing after the emit makes the next call compare against this array.
        self!!.holder!!.value = current
        return UnitValue.INSTANCE
    }

    override fun emit(value: Any?, cont: CoroutineContinuation?): Any? {
        var self: ChangedKeysCollector? = this
        var current = value
        when (caseId) {
            0 -> {
                val continuation: ScopedEmitContinuation
                // Same resumption check as in collectChanged, on the case-0 continuation type.
                if (cont is ScopedEmitContinuation && (cont.label and Int.MIN_VALUE) != 0) {
                    cont.label = cont.label - Int.MIN_VALUE
                    continuation = cont
                } else {
                    continuation = ScopedEmitContinuation(this, cont)
                }
                val outcome = continuation.result
                val state = continuation.label
                var done: Any? = null
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return done
                    }
                    // On resume after the join, the emitted value and owner are restored from the
                    // continuation.
                    current = continuation.value
                    self = continuation.owner
                    ResultUtils.throwOnFailure(outcome)
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    // Cancel the previous child and wait for it before launching a new one
                    val job = holder!!.value as JobHandle?
                    if (job != null) {
                        // The previous child is cancelled and then joined, so the old and new
                        // collectors never run at the same time.
                        job.cancel(FlowCancellationException("Child of the scoped flow was cancelled"))
                        continuation.owner = this
                        continuation.value = value
                        continuation.label = 1
                        val joined = (job as JobCore).join(continuation)
                        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                        if (joined === suspended) {
                            return suspended
                        }
                    }
                }
                val ref = self!!.holder!!
                val scope = self.keys as LaunchScope?
                val block = ScopedCollect(self.previousValues as ScopedFlowSource?, self.collector, current, null)
                // The new job is stored in holder, so the next emission can cancel it;
                // UNDISPATCHED starts the block in the current thread until it first suspends.
                ref.value = CoroutineBuilders.launch(scope, null, LaunchStart.UNDISPATCHED, block, 1)
                done = UnitValue.INSTANCE
                return done
            }
            else -> return collectChanged(value as IntArray?, cont)
        }
    }

    @JvmField
    val holder: ResultHolder?
}
