package com.torronix.enterprise.buildcachenode

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ratpack.exec.ExecStarter
import ratpack.exec.Promise

/**
 * Awaits the completion of this promise without blocking a thread.
 *
 * This suspend function is cancellable.
 * If the [Job] of the current coroutine is cancelled or completed while this suspending function is waiting, this function
 * immediately resumes with [CancellationException]. There is a **small window of time** during which the resumption
 * could occur before the cancellation, so the returned value or exception will be delivered instead of [CancellationException].
 * Fails with [IllegalStateException] if the calling coroutine is not dispatched by [RatpackDispatcher].
 */
suspend fun <T> Promise<T>.awaitPromise(): T {
    // Cancellation of the coroutine does not stop the promise; a late result reaching the
    // cancelled continuation is dropped.
    return suspendCancellableCoroutine { continuation ->
        checkRatpackDispatcher(continuation)
        // Exactly one of the two callbacks fires, so the continuation is resumed once.
        onError(FunctionAction(continuation::resumeWithException))
            .then(FunctionAction(continuation::resume))
    }
}

/**
 * Runs [block] in a coroutine of [RatpackCoroutineScope] and completes the returned promise with its result;
 * a failure of the coroutine is forwarded to the promise's downstream.
 */
fun <T> promiseAsync(block: suspend () -> T): Promise<T> = Promise.async { downstream ->
    RatpackCoroutineScope.launch {
        // A CancellationException from block() also ends the job with a non-null cause, so the
        // downstream receives an error.
        val result = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            downstream.error(e)
            return@launch
        }
        downstream.success(result)
    }.invokeOnCompletion { e ->
        if (e != null) {
            // Only called on cancellation; success and other failures were already signalled inside the coroutine.
            downstream.error(e)
        }
    }
}

/**
 * Starts an execution and hands [block] to [RatpackCoroutineScope] inside of it.
 */
fun ExecStarter.startInExecution(block: suspend () -> Unit) = start {
    // The coroutine is launched inside the new execution, so dispatch finds it bound.
    RatpackCoroutineScope.launchCoroutine(block)
}

@OptIn(ExperimentalStdlibApi::class)
private fun checkRatpackDispatcher(continuation: Continuation<*>) {
    // Null when the context has no dispatcher, which also fails the check.
    val dispatcher = continuation.context[CoroutineDispatcher.Key]
    check(dispatcher is RatpackDispatcher) { "Not a Ratpack dispatcher: $dispatcher" }
}
