package com.torronix.enterprise.edgenode

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import ratpack.exec.internal.DefaultExecution
import ratpack.func.Action

/**
 * A [CoroutineDispatcher] that runs each dispatched block as a delimited
 * segment of the Ratpack execution bound to the current thread.
 */
object RatpackDispatcher : CoroutineDispatcher() {
    /**
     * Each block runs inside the execution that calls dispatch, so this fails when no Ratpack
     * execution is bound to the thread.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val execution = DefaultExecution.require()
        // Errors that escape the delimited segment are rethrown, not swallowed.
        execution.delimit(Action.throwException()) { c ->
            c.resume {
                block.run()
            }
        }
    }
}
