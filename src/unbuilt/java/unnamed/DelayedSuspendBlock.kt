/*
 * Runs a suspend block that waits on holder's awaitValue as a two-state coroutine. invoke builds a
 * fresh copy through create and starts it with Unit, and label moves from 0 to 1 once the wait has
 * begun. Variant 0 drops the awaited result and finishes with Unit; every other variant returns
 * the awaited value itself.
 */
package unnamed

class DelayedSuspendBlock(
    @JvmField val holder: BlockingResultHolder?,
    cont: CoroutineContinuation?,
    @JvmField val variant: Int
) : SuspendLambdaBase(2, cont), TwoArgFunction {
    /**
     * 0 before the wait starts, 1 after awaitValue has been called; other values are rejected.
     */
    @JvmField
    var label = 0

    /**
     * value is ignored; only the holder and the new continuation carry over, and any nonzero
     * variant becomes 1.
     */
    override fun create(value: Any?, cont: CoroutineContinuation?): CoroutineContinuation {
        val kind = variant
        val target = holder
        return when (kind) {
            0 -> DelayedSuspendBlock(target, cont, 0)
            else -> DelayedSuspendBlock(target, cont, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = variant
        val unit = UnitValue.INSTANCE
        val scope = p1 as LaunchScope?
        val cont = p2 as CoroutineContinuation?
        return when (kind) {
            0 -> (create(scope, cont) as DelayedSuspendBlock).invokeSuspend(unit)
            else -> (create(scope, cont) as DelayedSuspendBlock).invokeSuspend(unit)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val kind = variant
        val job: JobCore? = holder
        var outcome: Any? = null
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    // On resume, a failed wait is rethrown here; otherwise the block completes
                    // with Unit.
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    label = 1
                    // If the wait suspends, the marker is returned, and the later resume comes
                    // back with label 1.
                    if (job!!.awaitValue(this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            else -> {
                val state = label
                var value = result
                if (state != 0) {
                    if (state == 1) {
                        // In variant 1 the resumed result itself is what the block returns, so the
                        // awaited value reaches the caller.
                        ResultUtils.throwOnFailure(value)
                    } else {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    ResultUtils.throwOnFailure(value)
                    label = 1
                    // Either the awaited value or the suspension marker is returned directly to
                    // the caller.
                    value = job!!.awaitValue(this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
        }
    }
}
