package com.torronix.enterprise.edgenode

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ratpack.exec.Promise
import ratpack.exec.internal.DefaultExecution

/**
 * Forwards uncaught coroutine exceptions to the Ratpack execution bound to the current thread,
 * or logs them when there is none.
 */
internal object RatpackExceptionHandler : CoroutineExceptionHandler {
    val log: Logger = LoggerFactory.getLogger(RatpackExceptionHandler::class.java)

    /**
     * Registered under the standard key, so this handler replaces any other exception handler in
     * the context.
     */
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler.Key

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        // Uses get rather than require because an exception can surface on a thread with no bound
        // execution.
        val execution = DefaultExecution.get()
        if (execution != null) {
            // Hands the error to the execution's own error handling.
            Promise.error<Any>(exception).then { }
        } else {
            log.error("Attempt to handle exception in RatpackCoroutineScope with no bound execution", exception)
        }
    }
}
