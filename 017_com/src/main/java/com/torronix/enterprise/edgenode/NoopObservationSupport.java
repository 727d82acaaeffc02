package com.torronix.enterprise.edgenode;

import io.micrometer.observation.Observation;

/**
 * Used while observation is disabled: every observation is the no-op one.
 */
final class NoopObservationSupport implements Observations {

    @Override
    public Observation createNamedObservation(String name, String contextualName) {
        return Observation.NOOP;
    }

}
