package com.torronix.enterprise.edgenode

import io.micrometer.observation.Observation
import io.micrometer.observation.ObservationRegistry

/**
 * Provider of an [ObservationRegistry] and the current [Observation], if any.
 */
sealed interface ObservationSource {
    /**
     * Implementations shown return a no-op registry instead of null when nothing is tracked.
     */
    val registry: ObservationRegistry
    /**
     * Null means no observation is current; callers here map it to NOOP.
     */
    val currentObservation: Observation?
}
