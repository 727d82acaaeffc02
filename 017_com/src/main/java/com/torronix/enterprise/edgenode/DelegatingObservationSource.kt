package com.torronix.enterprise.edgenode

import io.micrometer.observation.Observation
import io.micrometer.observation.ObservationRegistry

/**
 * [Observations] backed by **another** [ObservationSource] — [registry] and
 * [currentObservation] are delegated live to [source], not a captured-context snapshot.
 */
internal class DelegatingObservationSource(private val source: ObservationSource) : Observations() {

    /**
     * Read on every access, so a change to the source's registry shows up here.
     */
    override val registry: ObservationRegistry get() = source.registry

    /**
     * A null current observation becomes NOOP, so callers never get null.
     */
    override fun currentObservation(): Observation = source.currentObservation ?: Observation.NOOP
}
