/*
 * Gathers the binding faults of every injected config reference into one text block and uses it in
 * two ways. One is a health check named CONFIG_BINDING_NAME that reports unhealthy with the fault
 * list. The other, only when the feature flag is on, is an exception thrown from onStart. Both
 * paths read one cached promise, so the fault scan runs at most once.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.confighealth.FailOnConfigBindingFaultFeature;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import ratpack.exec.Promise;
import ratpack.health.HealthCheck;
import ratpack.service.StartEvent;

@Singleton
final class ConfigBindingHealthCheck implements TrackerService, HealthCheckProvider {

    public static final String CONFIG_BINDING_NAME = "ConfigBinding";

    private final FailOnConfigBindingFaultFeature feature;
    private final Collection<HealthCheck> healthChecks;
    private final Promise<Optional<String>> faultsPromise;

    @Inject
    ConfigBindingHealthCheck(
        Set<ConfigRef<?>> configRefs,
        FailOnConfigBindingFaultFeature feature
    ) {
        this.feature = feature;
        // Each fault becomes an indented line "  path/field - message"; e.g. a fault on field ttl
        // under /csrf reading "must be positive" gives "  /csrf/ttl - must be positive". An empty
        // list maps to an empty Optional, which the health check reports as healthy.
        this.faultsPromise = Promise.sync(() -> configRefs.stream()
                .flatMap(configRef ->
                    configRef
                        .binding()
                        .faults
                        .stream()
                        .map(fault -> String.format("  %s/%s - %s", configRef.path(), fault.fieldName(), fault.message()))
                )
                .collect(Collectors.toList())
            )
            .cache()
            .map(list -> list.isEmpty() ? Optional.empty() : Optional.of(String.join("\n", list)));

        // Every health check call returns this same promise and ignores the registry argument.
        Promise<HealthCheck.Result> resultPromise = faultsPromise
            .map(optional -> optional
                .map(s -> HealthCheck.Result.unhealthy("Faults:\n" + s))
                .orElseGet(HealthCheck.Result::healthy));
        this.healthChecks = Collections.singleton(HealthCheck.of(CONFIG_BINDING_NAME, registry -> resultPromise));
    }

    @Override
    public void onStart(StartEvent event) {
        // With the feature off, faults appear only in the health check and start-up is not
        // interrupted.
        if (feature.isEnabled()) {
            faultsPromise.then(optional -> {
                if (optional.isPresent()) {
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
