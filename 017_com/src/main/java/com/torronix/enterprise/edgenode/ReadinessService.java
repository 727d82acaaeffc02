/*
 * Serves /health/readiness, which becomes /actuator/health/readiness as an actuator service, from
 * SecondaryStatusSupplier checks followed by AsyncStatusProvider checks.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.server.annotation.Get;

import java.util.Set;

@Singleton
public class ReadinessService implements ActuatorMarker {

    private final Set<SecondaryStatusSupplier> indicators;
    private final Set<AsyncStatusProvider> asyncIndicators;

    @Inject
    public ReadinessService(Set<SecondaryStatusSupplier> indicators, Set<AsyncStatusProvider> asyncIndicators) {
        this.indicators = indicators;
        this.asyncIndicators = asyncIndicators;
    }

    @Get("/health/readiness")
    public HttpResponse readiness(HttpRequest req) {
        // Synchronous readiness is checked first. If any supplier is DOWN, the reply is 503 and no
        // async provider is called.
        var syncStatus = HealthResponses.aggregateStatus(indicators.stream().map(StatusSupplier::currentStatus).toList());
        if (syncStatus == HealthStatus.DOWN) {
            return HealthResponses.statusResponse(HealthStatus.DOWN);
        }
        // An empty async set means ready, since all synchronous suppliers reported UP.
        if (asyncIndicators.isEmpty()) {
            return HealthResponses.statusResponse(HealthStatus.UP);
        }
        // Each provider's failure is turned into a DOWN report before aggregation, so a single
        // throwing provider makes the whole reply 503 rather than an error.
        return HttpResponse.of(
            FutureUtils.allResults(
                asyncIndicators.stream().map(indicator ->
                    indicator.computeHealth().exceptionally(e -> {
                        // an exception occurred while computing the health, so we treat it as "DOWN"
                        return new HealthStatusReport(HealthStatus.DOWN);
                    })
                ).toList()
            )
            .thenApply(HealthResponses::aggregateStatus)
            .thenApply(HealthResponses::statusResponse)
        );
    }
}
