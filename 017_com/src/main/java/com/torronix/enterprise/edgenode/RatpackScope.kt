/*
 * promiseAsync turns a suspend function into a Ratpack promise: when the promise runs, the
 * function is launched in this scope and its outcome is reported to the promise's downstream.
 */
package com.torronix.enterprise.edgenode

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ratpack.exec.Downstream
import ratpack.exec.Promise

/**
 * A [CoroutineScope] whose coroutines are dispatched by [RatpackDispatcher] and whose
 * uncaught exceptions go to [RatpackExceptionHandler].
 */
object RatpackScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = RatpackExceptionHandler + RatpackDispatcher

    @Suppress("DeferredIsResult")
    fun <T> promiseAsync(function: suspend () -> T): Promise<T> =
        Promise.async { downstream ->
            launchForDownstream(function, downstream)
        }

    private fun <T> CoroutineScope.launchForDownstream(function: suspend () -> T, downstream: Downstream<in T>) =
        launch {
            // runCatching also catches CancellationException, so a cancelled function reaches the
            // downstream as an error and is not rethrown.
            val result = runCatching { function() }
            if (result.isSuccess) {
                downstream.success(result.getOrThrow())
            }
            result.exceptionOrNull()?.let { downstream.error(it) }
        }
}
