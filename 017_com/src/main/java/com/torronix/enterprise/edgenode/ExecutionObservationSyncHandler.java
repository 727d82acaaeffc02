package com.torronix.enterprise.edgenode;

import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationHandler;

import ratpack.exec.Execution;

/**
 * Keeps observations in step with the Ratpack execution they start in: an observation started
 * without a parent gets the one the execution holds (its request or execution observation).
 */
final class ExecutionObservationSyncHandler implements ObservationHandler<Observation.Context> {

    @Override
    public boolean supportsContext(Observation.Context context) {
        return Execution.isManagedThread();
    }

    @Override
    public void onStart(Observation.Context context) {
        if (context.getParentObservation() == null) {
            Execution.current().maybeGet(Observation.class)
                .filter(parent -> parent.getContext() != context)
                .ifPresent(context::setParentObservation);
        }
    }

}
