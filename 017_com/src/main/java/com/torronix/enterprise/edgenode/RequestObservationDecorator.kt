/*
 * Puts a handler ahead of the rest of the chain that times each request as an "http.request"
 * observation. It is tagged with method and full URI up front, and with status, outcome class and
 * route once the request closes. When the feature is disabled the request passes straight through.
 */
package com.torronix.enterprise.edgenode

import com.torronix.ratpack.observation.ObservationFeature
import io.micrometer.observation.Observation
import jakarta.inject.Inject
import jakarta.inject.Singleton
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ratpack.handling.Context
import ratpack.handling.Handler
import ratpack.handling.HandlerDecorator
import ratpack.handling.Handlers
import ratpack.handling.RequestOutcome
import ratpack.registry.Registry

/**
 * Decorator that wraps each request processing in an Observation.
 * The observation is established as the current observation in ThreadLocal until request is completed.
 */
@Singleton
class RequestObservationDecorator @Inject constructor(
    private val observationFeature: ObservationFeature
) : HandlerDecorator {
    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(RequestObservationDecorator::class.java)
    }

    override fun decorate(ratpackRegistry: Registry, rest: Handler): Handler {
        // Chaining puts observeRequest first, and it must call ctx.next() in both branches or the
        // request would stall.
        return Handlers.chain(
            Handler { ctx -> observeRequest(ctx) },
            rest
        )
    }

    private fun observeRequest(ctx: Context) {
        if (observationFeature.isDisabled) {
            ctx.next()
            return
        }

        val observation = Observations.fromExecution()
            .startObservation("http.request") {}
        observation.start()
        val scope = observation.lowCardinalityKeyValue("http.request.method", ctx.request.method.name)
            .highCardinalityKeyValue("url.full", ctx.request.uri)
            .openScope()
        // onClose runs after the response is sent, so the status and path binding are final by
        // then.
        ctx.onClose { outcome -> completeRequestObservation(ctx, outcome, observation, scope) }
        ctx.next()
    }

    private fun completeRequestObservation(
        ctx: Context,
        outcome: RequestOutcome,
        observation: Observation,
        scope: Observation.Scope
    ) {
        // The route description serves as a low-cardinality "url" and the contextual name, unlike
        // the high-cardinality "url.full".
        observation.lowCardinalityKeyValue("http.response.status_code", outcome.response.status.code.toString())
            .lowCardinalityKeyValue("outcome", HttpStatusClass.fromStatusCode(outcome.response.status.code).toString())
            .lowCardinalityKeyValue("url", ctx.pathBinding.description)
            .contextualName(ctx.pathBinding.description)
        // The scope is closed before the observation stops, undoing the thread-local binding made
        // in observeRequest.
        scope.close()
        observation.stop()
    }
}
