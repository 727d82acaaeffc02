package com.torronix.enterprise.edgenode;

import io.micrometer.common.KeyValues;
import io.micrometer.observation.GlobalObservationConvention;
import io.micrometer.observation.Observation;

import ratpack.exec.Execution;

/**
 * Tags every observation with the kind of thread it started on: compute, blocking or none (outside
 * Ratpack).
 */
final class ExecutionObservationConvention implements GlobalObservationConvention<Observation.Context> {

    private static final String THREAD_KEY = "exec.thread";

    @Override
    public boolean supportsContext(Observation.Context context) {
        return true;
    }

    @Override
    public KeyValues getLowCardinalityKeyValues(Observation.Context context) {
        String thread = Execution.isComputeThread() ? "compute" : Execution.isBlockingThread() ? "blocking" : "none";
        return KeyValues.of(THREAD_KEY, thread);
    }

}
