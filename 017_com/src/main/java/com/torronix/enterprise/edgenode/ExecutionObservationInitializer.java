package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.torronix.ratpack.observation.ObserveEveryExecutionFeature;

import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationRegistry;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;

/**
 * With ObserveEveryExecutionFeature on, every execution is observed from its start to its end.
 */
@Singleton
final class ExecutionObservationInitializer implements ExecInitializer {

    private final ObserveEveryExecutionFeature feature;
    private final Provider<ObservationRegistry> registry;

    @Inject
    ExecutionObservationInitializer(ObserveEveryExecutionFeature feature, Provider<ObservationRegistry> registry) {
        this.feature = feature;
        this.registry = registry;
    }

    @Override
    public void init(Execution execution) {
        if (feature.isEnabled()) {
            Observation observation = Observation.start("ratpack.execution", registry.get());
            execution.add(Observation.class, observation);
            execution.onComplete(observation::stop);
        }
    }

}
