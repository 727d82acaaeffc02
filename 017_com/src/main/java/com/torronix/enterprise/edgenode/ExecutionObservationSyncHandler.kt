package com.torronix.enterprise.edgenode

import io.micrometer.observation.Observation
import io.micrometer.observation.ObservationHandler
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ratpack.exec.Execution

/**
 * Keeps the current observation of the active execution's [ExecutionObservationContext]
 * in step with Micrometer observation scope transitions.
 *
 * Micrometer's observation scope mechanism uses ThreadLocal, which is shared across all
 * Ratpack executions on a pool thread, so the current observation is tracked per execution
 * instead.
 *
 * [onScopeOpened] saves the observation that was current into the scope's
 * [Observation.Context] and makes the scope's observation current. [onScopeClosed]
 * restores the saved observation. [onStop] restores the parent observation when the
 * current observation stops. [onScopeReset] warns about `Scope.makeCurrent` calls that
 * bypass this mechanism.
 */
internal class ExecutionObservationSyncHandler : ObservationHandler<Observation.Context> {

    override fun supportsContext(context: Observation.Context): Boolean = true

    /** Stored in a scope's [Observation.Context] to record the parent at scope-open time. */
    private class SavedParentObservation(val observation: Observation?)

    override fun onScopeOpened(context: Observation.Context) {
        /**
         * Outside an execution there is nowhere to track the observation, so nothing is saved.
         */
        val source = ExecutionObservationContext.currentContext() ?: return
        /**
         * A null scope means no scope is current on the registry, so there is nothing to make
         * current.
         */
        val scope = source.registry.currentObservationScope ?: return
        // Save what was current when this scope opened as an attribute of the context,
        // keyed by `SavedParentObservation::class`.
        context.put(SavedParentObservation::class.java, SavedParentObservation(source.currentObservation))
        // Make this observation current. The parent was already saved above.
        source.currentObservation = scope.currentObservation
    }

    override fun onScopeClosed(context: Observation.Context) {
        // Without an execution-level context, such as the no-op source, there is nothing to
        // restore.
        val source = ExecutionObservationContext.currentSource() as? ExecutionObservationContext ?: return
        // Restore the parent saved in the context when the scope opened.
        val saved = context.get<SavedParentObservation>(SavedParentObservation::class.java) ?: return
        source.currentObservation = saved.observation
    }

    override fun onScopeReset(context: Observation.Context) {
        // This handler does not call makeCurrent, so reaching this means something else did.
        if (!Execution.isActive()) return
        logger.warn("Observation scope reset detected (Scope.makeCurrent called). This is incompatible with ExecutionObservationSyncHandler — observation tracking may be inaccurate.")
    }

    override fun onStop(context: Observation.Context) {
        val source = ExecutionObservationContext.currentSource() as? ExecutionObservationContext ?: return
        val current = source.currentObservation ?: return
        // Only the observation that is current now is replaced; stopping any other observation
        // leaves tracking alone.
        if (current.context === context) {
            // A parent that is not an Observation, or is null, clears the current observation.
            source.currentObservation = context.parentObservation as? Observation
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(ExecutionObservationSyncHandler::class.java)
    }
}
