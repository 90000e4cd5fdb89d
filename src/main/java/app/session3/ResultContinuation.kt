/*
 * A continuation tied to a SessionWorker that, when resumed, stores the result and re-enters
 * owner.execute with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session3

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation(
    val owner: SessionWorker,
    continuation: ContinuationImpl?,
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // This sets the top bit and keeps the lower bits, so a label of 1 becomes -2147483647.
        label = label or Integer.MIN_VALUE
        return owner.execute(null, this)
    }
}
