/*
 * Builds per-execution observation state as each Ratpack execution starts. A child execution takes
 * its registry and current observation from its parent's bound ExecutionObservationContext, or
 * falls back to the injected registry when it has no parent context. Each child then gets a fresh
 * context of its own. When the gating rules in shouldObserveExecution pass, an "execution"
 * observation is opened, becomes the context's current observation and is stopped when the
 * execution completes. Nothing happens at all while the observation feature is off.
 */
package com.torronix.enterprise.edgenode

import com.torronix.ratpack.observation.ObservationFeature
import com.torronix.ratpack.observation.ObserveEveryExecutionFeature
import io.micrometer.observation.Observation
import io.micrometer.observation.ObservationView
import jakarta.inject.Inject
import jakarta.inject.Singleton
import java.util.Locale
import kotlin.jvm.optionals.getOrNull
import ratpack.exec.ExecInitializer
import ratpack.exec.Execution

@Singleton
class ExecutionObservationInitializer(
    private val registrySource: Observations,
    private val observeEveryExecution: Boolean,
    private val observationEnabled: Boolean
) : ExecInitializer {

    /**
     * The injection constructor reads both feature flags once, so toggling them later has no
     * effect on this singleton.
     */
    @Inject
    constructor(
        registrySource: Observations,
        feature: ObserveEveryExecutionFeature,
        observationFeature: ObservationFeature
    ) : this(registrySource, feature.isEnabled, observationFeature.isEnabled)

    override fun init(execution: Execution) {
        if (!observationEnabled) {
            return
        }

        val shouldObserve = shouldObserveExecution(execution)

        val parentSource = execution.maybeParent()
            .getOrNull()
            ?.let { ExecutionObservationContext.sourceOf(it) }

        // Inheriting the parent's registry keeps a fork tree on one registry even though only the
        // root took it from the injected source.
        val registry = parentSource?.registry ?: registrySource.registry
        val parentObservation = parentSource?.currentObservation
        val context = ExecutionObservationContext(registry, parentObservation)
        // The context is bound even for unobserved executions, so their own children can still
        // find the inherited parent observation.
        ExecutionObservationContext.bind(execution.ref, context)

        if (shouldObserve) {
            openExecutionObservation(execution, context)
        }

        // Cleanup is registered for every execution that got a context, observed or not.
        ExecutionObservationContext.registerCleanup(execution)
    }

    private fun openExecutionObservation(
        execution: Execution,
        context: ExecutionObservationContext
    ) {
        ExecTraceContext.acquire(execution)

        val type = execution.maybeGet(ForkOrigin::class.java).getOrNull()
        val description = type?.description?.lowercase(Locale.ROOT)
        // A fork described as "HTTP-Client" yields "fork-http-client", while an execution without
        // ForkOrigin is named "execution".
        val viewName = description?.let { forkName(it) } ?: EXECUTION_OBSERVATION_NAME
        // For forks, the parent is the one above the outermost same-named fork in the chain. For
        // example, with request → fork-a → fork-a, a new fork-a attaches to request instead of
        // nesting deeper.
        val parentObservation = if (description != null) {
            findOuterObservation(
                startingWith = context.currentObservation,
                viewName = EXECUTION_OBSERVATION_NAME,
                contextualName = viewName
            )
        } else {
            context.currentObservation
        }
        val observation = Observation.createNotStarted(
            EXECUTION_OBSERVATION_NAME,
            registrySource.registry
        )
        observation.contextualName(viewName)
        parentObservation?.let { parent ->
            observation.context.setParentObservation(parent)
        }
        // The fork site goes in as a low-cardinality tag and the raw, unlowercased description as
        // a high-cardinality one.
        type?.also {
            observation.lowCardinalityKeyValue(
                "fork.site",
                it.forkSite.name
            )
            observation.highCardinalityKeyValue(
                "fork.description",
                it.description
            )
        }
        observation.start()
        // This becomes what child executions inherit as their parent observation.
        context.currentObservation = observation

        execution.onComplete { stopObservation(observation) }
    }

    private fun shouldObserveExecution(execution: Execution): Boolean {
        // Forked executions are always candidates, while plain ones only pass when
        // observeEveryExecution is set.
        if (!observeEveryExecution && execution.maybeGet(ForkOrigin::class.java).isEmpty) {
            return false
        }

        // Any execution carrying a SharedInstanceHolder is never observed, whatever the flags say.
        return execution.maybeGet(SharedInstanceHolder::class.java).isEmpty
    }

    // Walks up the parent chain and returns the parent of the outermost observation
    // that matches the given name and contextual name.
    private fun findOuterObservation(
        startingWith: Observation?,
        viewName: String,
        contextualName: String
    ): Observation? {
        var current: ObservationView? = startingWith
        // Starting the fallback at startingWith means that when nothing matches, the starting
        // observation itself is returned.
        var fallback: ObservationView? = current
        while (current != null) {
            val context = current.contextView
            if (context.name == viewName && context.contextualName == contextualName) {
                fallback = context.parentObservation
            }
            current = context.parentObservation
        }
        // A matched parent view that is not an Observation yields null, so the new observation
        // gets no parent.
        return fallback as? Observation
    }

    private companion object {
        private const val EXECUTION_OBSERVATION_NAME = "execution"

        private fun forkName(description: String): String = "fork-$description"

        private fun stopObservation(observation: Observation) {
            observation.stop()
        }
    }
}
