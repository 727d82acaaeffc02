package com.torronix.enterprise.edgenode;

import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationRegistry;

/**
 * Observations on the application's registry.
 */
final class ExecutionObservationSource implements Observations {

    private final ObservationRegistry registry;

    ExecutionObservationSource(ObservationRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Observation createNamedObservation(String name, String contextualName) {
        return Observation.createNotStarted(name, registry).contextualName(contextualName);
    }

}
