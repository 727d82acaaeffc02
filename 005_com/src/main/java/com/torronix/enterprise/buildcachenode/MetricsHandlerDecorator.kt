/*
 * Times each HTTP request Ratpack handles and records it in the Prometheus registry. The decorator
 * puts a handler ahead of the rest of the chain. That handler registers a close callback and then
 * passes the request on. When the request finishes, the callback records the request's duration.
 */
package com.torronix.enterprise.buildcachenode

import com.google.inject.Inject
import io.micrometer.core.instrument.Timer
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry
import ratpack.handling.Context
import ratpack.handling.Handler
import ratpack.handling.HandlerDecorator
import ratpack.handling.Handlers
import ratpack.handling.RequestOutcome
import ratpack.registry.Registry

class MetricsHandlerDecorator @Inject constructor(
    private val prometheusRegistry: PrometheusMeterRegistry
) : HandlerDecorator {

    override fun decorate(ratpackRegistry: Registry, rest: Handler): Handler {
        return Handlers.chain(
            Handler { ctx -> onRequest(ctx) },
            rest
        )
    }

    private fun onRequest(ctx: Context) {
        // Registered before passing on, so the callback is in place whenever the response closes.
        ctx.onClose { outcome -> recordOutcome(ctx, outcome) }
        ctx.next()
    }

    private fun recordOutcome(ctx: Context, outcome: RequestOutcome) {
        recordRequest(
            outcome,
            ctx.pathBinding.description
        )
    }

    private fun recordRequest(
        outcome: RequestOutcome,
        uri: String
    ) {
        // The timer is tagged with the status code, its class, the method and the bound path
        // description. Micrometer returns the already registered timer for the same name and tags,
        // so repeated requests add to one timer per tag combination.
        Timer.builder("http.server.requests")
            .tag("status", outcome.response.status.code.toString())
            .tag("uri", uri)
            .tag("outcome", HttpStatusClass.fromStatusCode(outcome.response.status.code).toString())
            .tag("method", outcome.request.method.name)
            .register(prometheusRegistry)
            .record(outcome.duration)
    }
}
