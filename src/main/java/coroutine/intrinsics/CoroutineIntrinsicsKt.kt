/*
 * Creates coroutines from suspend functions with a receiver and, separately, looks up an
 * interceptor for an existing continuation. createCoroutineUnintercepted returns a continuation
 * whose first resume runs the body. It does not dispatch on creation, so a caller that needs a
 * dispatcher passes the result through intercepted before resuming it. The file-level suppression
 * lets the code use the standard library's internal continuation classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled suspend lambdas are BaseContinuationImpl instances and build their own state
    // machine through create; any other suspend function gets one of the adapters below.
    val result = if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        // Plain suspend functions get wrapped in a continuation that invokes them on first resume
        val context = probeCompletion.context
        // An empty context gets the restricted base class; otherwise ContinuationImpl keeps the
        // context, so intercepted can find an interceptor in it.
        if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        // The label moves to 1 before the call, so a resume after suspension lands
                        // in the next branch, and a failed Result is rethrown instead of starting
                        // the body. The call returns either the final value or a suspension
                        // marker.
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        // The second resume carries the suspended body's outcome, which becomes
                        // the coroutine's result; any later resume reaches the error branch.
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        else
            object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        // The label steps are the same as in the restricted adapter above.
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
    }

    return result
}

/**
 * Returns the intercepted continuation of a [ContinuationImpl], or this continuation otherwise.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this
