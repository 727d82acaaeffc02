/*
 * Runs each coroutine step inside the Ratpack execution bound to the current thread, so that the
 * step keeps that execution's context.
 */
package com.torronix.enterprise.buildcachenode

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import ratpack.exec.internal.Continuation
import ratpack.exec.internal.DefaultExecution
import ratpack.func.Action

/**
 * Dispatches running coroutines on a Ratpack execution.
 */
internal object RatpackDispatcher : CoroutineDispatcher() {

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // require() fails if no execution is bound. Errors raised inside the delimited segment are
        // thrown again.
        DefaultExecution.require().delimit(Action.throwException()) {
            it.resumeWithRunnable(block)
        }
    }

    private fun Continuation.resumeWithRunnable(runnable: Runnable) {
        resume { runnable.run() }
    }

}
