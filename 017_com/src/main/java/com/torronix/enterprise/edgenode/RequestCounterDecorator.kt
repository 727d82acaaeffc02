package com.torronix.enterprise.edgenode

import com.google.inject.Inject
import io.micrometer.core.instrument.Counter
import jakarta.inject.Singleton
import ratpack.handling.Handler
import ratpack.handling.HandlerDecorator
import ratpack.handling.Handlers
import ratpack.handling.RequestOutcome
import ratpack.registry.Registry

/**
 * Maintains the `develocity.http.requests` counter — the lower-cardinality
 * companion to the `http.server.requests` timer, backing the supervisory
 * server-error-ratio SLI.
 *
 * # Semantics
 *
 * Puts a handler in front of the rest of the chain that increments the counter,
 * tagged by the outcome of the response status, when the request closes.
 */
@Singleton
internal class RequestCounterDecorator @Inject constructor(
    tieredRegistries: TieredMeterRegistries,
) : HandlerDecorator {

    /**
     * Built once per decorator; each outcome tag value resolves to its own counter through the
     * supervisory registry.
     */
    private val requestCounter = Counter.builder("develocity.http.requests")
        .description(
            "Counts HTTP server responses by outcome (SUCCESS, SERVER_ERROR, ...). " +
                "Lower-cardinality companion to the http.server.requests timer, " +
                "carrying outcome only; backs the server-error-ratio supervisory " +
                "SLI. Unit: requests (count)."
        )
        .withRegistry(tieredRegistries.registryFor(MeterScope.SUPERVISORY))

    /**
     * The counting handler goes first so its close callback is attached before any later handler
     * can respond or fail.
     */
    override fun decorate(ratpackRegistry: Registry, rest: Handler): Handler = Handlers.chain(
        Handler { ctx -> ctx.onClose { outcome -> recordOutcome(outcome) }; ctx.next() },
        rest,
    )

    private fun recordOutcome(outcome: RequestOutcome) {
        // Counts by status class only, never by the exact code, which keeps cardinality to a
        // handful of series; for example 503 and 500 share one series.
        requestCounter.withTag("outcome", HttpStatusClass.fromStatusCode(outcome.response.status.code).toString()).increment()
    }
}
