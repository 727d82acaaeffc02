package com.torronix.enterprise.edgenode

import com.google.common.collect.MapMaker
import io.micrometer.observation.Observation
import io.micrometer.observation.ObservationRegistry
import java.util.concurrent.ConcurrentMap
import kotlin.jvm.optionals.getOrNull
import ratpack.exec.Execution
import ratpack.exec.ExecutionRef

/**
 * Per-[Execution] context that carries the [ObservationRegistry] and current
 * [Observation] between Ratpack executions and their child executions.
 *
 * Contexts are stored in a weak-keyed map keyed by [ExecutionRef], so
 * entries can be GC'd once the execution ref is garbage collected.
 * [currentSource] resolves the context from the active [Execution].
 */
class ExecutionObservationContext(
    override val registry: ObservationRegistry,
    @Volatile override var currentObservation: Observation?,
) : ObservationSource {

    companion object {
        /**
         * Weak keys compare by identity, so lookups need the same ExecutionRef instance that was
         * stored.
         */
        private val contexts: ConcurrentMap<ExecutionRef, ExecutionObservationContext> =
            MapMaker().weakKeys().makeMap()

        private object NoopObservationSource : ObservationSource {
            override val registry: ObservationRegistry get() = ObservationRegistry.NOOP
            override val currentObservation: Observation get() = Observation.NOOP
        }

        /**
         * Walks the execution chain from [ref] upward, returning the first
         * [ObservationSource] found, or [NoopObservationSource] if none.
         */
        @JvmStatic
        internal fun sourceOf(ref: ExecutionRef): ObservationSource {
            // Walks up parents until a bound context is found; a child with no own context sees
            // its nearest ancestor's.
            var r: ExecutionRef? = ref
            while (r != null) {
                val ctx = contexts[r]
                if (ctx != null) return ctx
                r = r.maybeParent().getOrNull()
            }
            return NoopObservationSource
        }

        /**
         * Returns the context for the given [execution], creating one if
         * necessary. A new context copies the registry and observation from
         * the nearest context up the parent chain but gets its own reference.
         */
        @JvmStatic
        fun contextOf(execution: Execution): ExecutionObservationContext {
            val ref = execution.ref
            // Fast path that skips the parent walk when this execution already has a context.
            contexts[ref]?.let { return it }
            val parent = sourceOf(ref)
            val created = ExecutionObservationContext(
                registry = parent.registry,
                currentObservation = parent.currentObservation,
            )
            // When two callers race, the first stored context wins and both get that same
            // instance.
            return contexts.putIfAbsent(ref, created) ?: created
        }

        /**
         * Returns the [ObservationSource] for the current [Execution], or
         * [NoopObservationSource] when there is no active [Execution].
         *
         * Uses [Execution.currentOpt] (instead of [Execution.current]) so that
         * callers outside a Ratpack execution don't throw.
         */
        @JvmStatic
        fun currentSource(): ObservationSource {
            val execution = Execution.currentOpt().getOrNull() ?: return NoopObservationSource
            return sourceOf(execution.ref)
        }

        /**
         * Returns the [ExecutionObservationContext] for the current [Execution],
         * creating it if necessary, or `null` when there is no active [Execution].
         */
        @JvmStatic
        fun currentContext(): ExecutionObservationContext? {
            val execution = Execution.currentOpt().getOrNull() ?: return null
            return contextOf(execution)
        }

        /**
         * Associates [context] with [ref] directly.
         */
        @JvmStatic
        fun bind(ref: ExecutionRef, context: ExecutionObservationContext) {
            // Replaces any context already bound to this ref.
            contexts[ref] = context
        }

        /**
         * Removes the context of [execution] once it completes, rather than
         * waiting for its ref to be garbage collected.
         */
        @JvmStatic
        fun registerCleanup(execution: Execution) {
            val ref = execution.ref
            // The ref is captured now, so removal does not need the execution after completion.
            execution.onComplete { removeContext(ref) }
        }

        /**
         * Removes the context for [ref].
         */
        private fun removeContext(ref: ExecutionRef) {
            contexts.remove(ref)
        }
    }
}
