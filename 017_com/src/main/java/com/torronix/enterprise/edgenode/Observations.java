package com.torronix.enterprise.edgenode;

import io.micrometer.observation.Observation;

/**
 * Creates the application's observations; a no-op source while observation is disabled.
 */
public interface Observations {

    Observation createNamedObservation(String name, String contextualName);

}
