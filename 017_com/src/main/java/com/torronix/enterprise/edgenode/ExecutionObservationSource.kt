package com.torronix.enterprise.edgenode

import io.micrometer.observation.Observation
import io.micrometer.observation.ObservationRegistry

/**
 * [Observations] backed by the execution registry ([ExecutionObservationContext]).
 * [registry] is the registry captured at construction; [currentObservation] delegates
 * live to the current execution's [ObservationSource], so [registry] and
 * [currentObservation] may be sourced from different levels of the context chain.
 */
internal class ExecutionObservationSource(
    override val registry: ObservationRegistry,
) : Observations() {
    /**
     * Resolved from whichever execution is active at call time, so the result can differ from the
     * execution that built this source.
     */
    override fun currentObservation(): Observation =
        ExecutionObservationContext.currentSource().currentObservation ?: Observation.NOOP
}
