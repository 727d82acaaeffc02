/*
 * Collects the warnings recorded while each injected ConfigRef was loaded and turns them into one
 * fault report. That report backs a single health check and, when FailOnConfigBindingFaultFeature
 * is enabled, a check at startup. The report is built lazily when either consumer first subscribes
 * and is then cached, so the load results are read only once.
 */
package com.torronix.ratpack.confighealth;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheService;
import com.torronix.enterprise.buildcachenode.HealthCheckService;
import com.torronix.enterprise.buildcachenode.ConfigRef;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import ratpack.exec.Promise;
import ratpack.health.HealthCheck;
import ratpack.service.StartEvent;

@Singleton
final class ConfigBindingHealthCheck implements CacheService, HealthCheckService {

    public static final String HEALTH_CHECK_NAME = "ConfigBinding";

    private final FailOnConfigBindingFaultFeature feature;
    private final Collection<HealthCheck> healthChecks;
    private final Promise<Optional<String>> faultReport;

    @Inject
    ConfigBindingHealthCheck(Set<ConfigRef<?>> configRefs, FailOnConfigBindingFaultFeature feature) {
        this.feature = feature;
        // Each warning becomes one line indented by two spaces, such as "  db/url - missing".
        // cache() comes before map, so the stream runs once and every subscriber reuses its list.
        this.faultReport = Promise.sync(() ->
            configRefs.stream()
                .flatMap(ref ->
                    ref.loadResult().warnings.stream().map(w ->
                        String.format("  %s/%s - %s", ref.name(), w.key, w.message)
                    )
                )
                .collect(Collectors.toList())
        )
            .cache()
            .map(list -> list.isEmpty()
                ? Optional.<String>empty()
                : Optional.of(String.join("\n", list)));

        // An empty report maps to healthy; otherwise the message is "Faults:" followed by the
        // newline-joined lines.
        Promise<HealthCheck.Result> promise = faultReport.map(optional ->
            optional
                .map(s -> HealthCheck.Result.unhealthy("Faults:\n" + s))
                .orElseGet(HealthCheck.Result::healthy)
        );

        // The check ignores the registry it is passed and returns the same promise every time.
        this.healthChecks = Collections.singleton(HealthCheck.of(HEALTH_CHECK_NAME, registry -> promise));
    }

    @Override
    public void onStart(StartEvent event) {
        // With the feature off, faults only show up through the health check.
        if (feature.isEnabled()) {
            faultReport.then(optional -> {
                if (optional.isPresent()) {
                    // Thrown from the then callback, not directly by onStart.
                    throw new IllegalStateException("Config binding faults:\n" + optional.get());
                }
            });
        }
    }

    @Override
    public Collection<HealthCheck> healthChecks() {
        return healthChecks;
    }

}
