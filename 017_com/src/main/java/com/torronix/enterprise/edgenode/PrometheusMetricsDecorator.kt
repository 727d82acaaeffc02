/*
 * Ratpack handler decorator that times each HTTP request into the injected Prometheus registry.
 * decorate puts a handler in front of the rest, and that handler registers a close callback and
 * then passes control on with next. When the request closes, the callback records the outcome
 * duration under http.server.requests. The timer is tagged with the status, the matched path, the
 * status class and the method.
 */
package com.torronix.enterprise.edgenode

import com.google.inject.Inject
import io.micrometer.core.instrument.Timer
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry
import jakarta.inject.Singleton
import ratpack.handling.Context
import ratpack.handling.Handler
import ratpack.handling.HandlerDecorator
import ratpack.handling.Handlers
import ratpack.handling.RequestOutcome
import ratpack.registry.Registry

@Singleton
class PrometheusMetricsDecorator @Inject constructor(private val registry: PrometheusMeterRegistry) : HandlerDecorator {

    override fun decorate(ratpackRegistry: Registry, rest: Handler): Handler =
        Handlers.chain(Handler { context -> attachInstrumentation(this, context) }, rest)

    private fun instrumentRequests(context: Context) {
        val onComplete: (RequestOutcome) -> Unit = { outcome -> onRequestClose(this, context, outcome) }
        // The callback is registered before next, so it is in place before any downstream handler
        // can send the response.
        context.onClose(onComplete::invoke)
        context.next()
    }

    private fun recordRequest(outcome: RequestOutcome, matchedUri: String) {
        Timer.builder("http.server.requests")
            .tag("status", (outcome.response.status.code).toString())
            .tag("uri", matchedUri)
            .tag(
                "outcome",
                HttpStatusClass.fromStatusCode(outcome.response.status.code).toString()
            )
            .tag("method", outcome.request.method.name)
            .register(registry)
            .record(outcome.duration)
    }

    companion object {
        private fun attachInstrumentation(decorator: PrometheusMetricsDecorator, context: Context) =
            decorator.instrumentRequests(context)

        private fun onRequestClose(decorator: PrometheusMetricsDecorator, context: Context, outcome: RequestOutcome) =
            decorator.recordRequest(outcome, context.pathBinding.description)
    }
}
