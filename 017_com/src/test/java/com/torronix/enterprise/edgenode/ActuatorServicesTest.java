/*
 * Calls the readiness and Prometheus endpoint objects directly and reads status codes from their
 * responses. Readiness answers 503 until the startup tracker has seen a start event and 200 after;
 * metrics answers 400 for an unknown tier name and 200 for Business.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.linecorp.armeria.common.HttpResponse;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.Set;

import org.junit.jupiter.api.Test;

class ActuatorServicesTest {

    @Test
    void readinessWaitsForStartupAndMetricsRefuseAnUnknownTier() {
        ServerStartupTracker startup = new ServerStartupTracker();
        ReadinessService readiness = new ReadinessService(Set.of(startup), Set.of());
        assertEquals(503, status(readiness.readiness(null)));
        // Passing a bare ExecEvent to the tracker is what turns readiness from 503 to 200.
        startup.operationFor(new ExecEvent());
        assertEquals(200, status(readiness.readiness(null)));

        PrometheusEndpoint metrics = new PrometheusEndpoint(new PrometheusScrapeService(new PrometheusRegistries(
            new PrometheusMeterRegistry(PrometheusConfig.DEFAULT), new ApplicationIdentity("Edge", null, null))));
        assertEquals(400, status(metrics.metrics("nope")));
        assertEquals(200, status(metrics.metrics("Business")));
    }

    /**
     * Blocks until the whole response is aggregated; join rethrows a failure as
     * CompletionException.
     */
    private static int status(HttpResponse response) {
        return response.aggregate().join().status().code();
    }
}
