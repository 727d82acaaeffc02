package com.torronix.enterprise.edgenode

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ratpack.exec.Downstream
import ratpack.exec.ExecStarter
import ratpack.exec.Promise

/**
 * Await a [Promise] to complete in Ratpack.  The coroutine resumes with the promised
 * value, or with the promise's error.
 *
 * Must be called from a coroutine running on [RatpackDispatcher]; otherwise an
 * [IllegalStateException] is thrown.
 */
suspend fun <T> awaitPromise(promise: Promise<T>): T =
    suspendCancellableCoroutine { cont ->
        requireRatpackDispatcher(cont)
        // Exactly one of the two callbacks fires, so the continuation is resumed once, with either
        // the value or the error.
        promise.onError(cont::resumeWithException).then(cont::resume)
    }

/**
 * Generates a ratpack [Promise] from a coroutine launched in [RatpackScope].
 * Any exception that ends the coroutine is signalled to the downstream.
 */
@Suppress("DeferredIsResult")
fun <T> promiseAsync(
    function: suspend () -> T,
): Promise<T> =
    Promise.async { downstream ->
        launchForDownstream(function, downstream)
    }

/**
 * Starts a Ratpack execution that runs [function] in [RatpackScope].
 */
fun startExecution(
    starter: ExecStarter,
    function: suspend () -> Unit,
) {
    starter.start {
        // Runs inside the started execution, so RatpackDispatcher finds it bound to the thread.
        RatpackScope.launch { function() }
    }
}

/**
 * Continuation context lookup by the dispatcher key is an experimental API, hence the opt-in.
 */
@OptIn(ExperimentalStdlibApi::class)
private fun requireRatpackDispatcher(cont: Continuation<*>) {
    val dispatcher = cont.context[CoroutineDispatcher.Key]
    check(dispatcher is RatpackDispatcher) { "Not a Ratpack dispatcher: $dispatcher" }
}

private fun <T> launchForDownstream(
    function: suspend () -> T,
    downstream: Downstream<in T>,
) {
    // Success and failures are signalled from inside the coroutine; only a cancellation is
    // signalled from the completion callback.
    RatpackScope.launch {
        val result = try {
            function.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            downstream.error(e)
            return@launch
        }
        downstream.success(result)
    }.invokeOnCompletion { forwardError(downstream, it) }
}

/**
 * A null cause means normal completion, where success was already signalled, so nothing more is
 * sent.
 */
private fun <T> forwardError(
    downstream: Downstream<in T>,
    e: Throwable?,
) {
    if (e != null) {
        downstream.error(e)
    }
}
