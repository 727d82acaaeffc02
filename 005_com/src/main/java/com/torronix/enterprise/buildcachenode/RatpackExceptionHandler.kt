/*
 * Sends exceptions that escape a coroutine to the error handling of the bound Ratpack execution.
 * When no execution is bound, it only logs them.
 */
package com.torronix.enterprise.buildcachenode

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import org.slf4j.LoggerFactory
import ratpack.exec.Promise
import ratpack.exec.internal.DefaultExecution

/**
 * Handles exceptions that escape coroutines by forwarding them to Ratpack's error handling mechanism.
 */
internal object RatpackExceptionHandler : CoroutineExceptionHandler {
    private val logger = LoggerFactory.getLogger(RatpackExceptionHandler::class.java)

    /**
     * Using the standard key means this handler replaces any other exception handler in a combined
     * context.
     */
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val execution = DefaultExecution.get()
        if (execution != null) {
            // Subscribing to a failed promise passes the exception to the execution's error
            // handler, and the empty success action never runs.
            Promise.error<Any>(exception).then { }
        } else {
            logger.error("Attempt to handle exception in RatpackCoroutineScope with no bound execution", exception)
        }
    }
}
