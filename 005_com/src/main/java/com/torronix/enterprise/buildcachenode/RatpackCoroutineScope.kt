package com.torronix.enterprise.buildcachenode

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ratpack.exec.Promise

/**
 * Use this [CoroutineScope] when starting a new coroutine from inside Ratpack.
 */
object RatpackCoroutineScope : CoroutineScope {
    /**
     * Recomputed on every access; both elements are objects, so the context has the same content
     * each time.
     */
    override val coroutineContext: CoroutineContext
        get() = RatpackExceptionHandler + RatpackDispatcher

    /**
     * This method is similar to [Promise.async] from Ratpack, but makes sure that the given coroutine builder is executed
     * with the [RatpackExceptionHandler] and dispatched on Ratpack execution following coroutine convention, e.g.
     * all exceptions are forwarded to ratpack error handlers :)
     */
    fun <T> promiseAsync(block: suspend () -> T): Promise<T> = Promise.async { downstream ->
        launch {
            // Catches everything, including CancellationException, so every outcome reaches the
            // downstream exactly once.
            val result = runCatching { block() }
            result.onSuccess(downstream::success)
            result.onFailure(downstream::error)
        }
    }
}
