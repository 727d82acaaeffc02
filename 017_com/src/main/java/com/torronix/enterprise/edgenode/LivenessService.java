/*
 * Serves /health/liveness, which becomes /actuator/health/liveness once mounted as an actuator
 * service, by combining synchronous PrimaryStatusSupplier checks with AsyncHealthCheck checks.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.server.annotation.Get;

import java.util.Set;

@Singleton
public class LivenessService implements ActuatorMarker {

    private final Set<PrimaryStatusSupplier> indicators;
    private final Set<AsyncHealthCheck> asyncIndicators;

    @Inject
    public LivenessService(Set<PrimaryStatusSupplier> indicators, Set<AsyncHealthCheck> asyncIndicators) {
        this.indicators = indicators;
        this.asyncIndicators = asyncIndicators;
    }

    @Get("/health/liveness")
    public HttpResponse liveness(HttpRequest req) {
        // Synchronous checks run first. Any DOWN answers 503 at once, without starting the async
        // checks.
        var syncStatus = HealthResponses.aggregateStatus(indicators.stream().map(StatusSupplier::currentStatus).toList());
        if (syncStatus == HealthStatus.DOWN) {
            return HealthResponses.statusResponse(HealthStatus.DOWN);
        }
        // With no async checks the answer is UP, since every synchronous check passed.
        if (asyncIndicators.isEmpty()) {
            return HealthResponses.statusResponse(HealthStatus.UP);
        }
        // The response completes when the combined future does. A failed check counts as DOWN, so
        // one failure out of three checks yields 503.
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
