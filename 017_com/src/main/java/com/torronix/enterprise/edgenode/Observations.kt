/*
 * Wraps Micrometer observations around Ratpack promises, suppliers and runnables, parenting each
 * new observation to the observation that is current at creation time. Subclasses supply the
 * current observation and the registry, and findCurrentObservation, which drops noop observations,
 * underlies lookup, customization and parenting. Promise variants build the observation unstarted,
 * then start it and open its scope when the promise yields, and stop it once a result arrives. The
 * companion gives static entry points bound to the current Ratpack execution, falling back to a
 * shared noop support when none is active.
 */
package com.torronix.enterprise.edgenode

import io.micrometer.observation.Observation
import io.micrometer.observation.ObservationRegistry
import java.util.Optional
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import java.util.function.Supplier
import kotlin.jvm.optionals.getOrNull
import ratpack.exec.Execution
import ratpack.exec.Promise
import ratpack.exec.Result
import ratpack.func.Function

abstract class Observations {
    protected abstract fun currentObservation(): Observation

    abstract val registry: ObservationRegistry

    open fun isNoop(): Boolean = registry.isNoop

    /**
     * A noop current observation counts as absent, so customizing and parent linking skip it and
     * requireCurrentObservation throws.
     */
    fun findCurrentObservation(): Optional<Observation> = Optional.ofNullable(currentObservation()).filter { !it.isNoop }

    /**
     * Returns the raw value without the noop filter.
     */
    fun getObservation(): Observation = currentObservation()

    open fun requireCurrentObservation(): Observation = findCurrentObservation()
        .orElseThrow { IllegalStateException("No observation is currently open in this context.") }

    fun customizeCurrentObservation(consumer: Consumer<in Observation>) {
        findCurrentObservation().ifPresent(consumer)
    }

    /**
     * For Java callers the name-only overload uses the name as the contextual name too.
     */
    @JvmOverloads
    fun createObservation(name: String, contextualName: String = name): Observation = startObservation(name) { obs ->
        obs.contextualName(contextualName)
    }

    /**
     * The observation comes back unstarted; scopePromise or Observation.observe start it. The
     * consumer runs after the parent is set.
     */
    fun startObservation(name: String, consumer: Consumer<in Observation>): Observation {
        val observation = Observation.createNotStarted(name, registry)
        findCurrentObservation().ifPresent { current -> observation.context.setParentObservation(current) }
        consumer.accept(observation)
        return observation
    }

    // Starts the observation and opens its scope when the promise yields; records any error and stops it once the result is known.
    fun <T> scopePromise(observation: Observation): Function<Promise<T>, Promise<T>> {
        // Holds the scope opened at yield so the wiretap can close it; the close is skipped if no
        // scope was opened.
        val scopeRef = AtomicReference<Observation.Scope?>()
        val scopeAndStart = { obs: Observation ->
            scopeRef.set(obs.start().openScope())
        }
        // The error is recorded before the scope closes and the observation stops, so it lands on
        // the observation while still running.
        val endAndClose: (Result<T>) -> Unit = { result ->
            if (result.isError) {
                observation.error(result.throwable)
            }
            scopeRef.get()?.close()
            observation.stop()
        }
        // onYield fires before the upstream work runs, so that work sees the observation as
        // current; wiretap only observes the result and passes it on unchanged.
        return Function { promise ->
            promise
                .onYield { scopeAndStart(observation) }
                .wiretap { result -> endAndClose(result) }
        }
    }

    /**
     * The observation and its parent are fixed when this is called, not when the promise later
     * yields.
     */
    open fun <T> wrapPromise(name: String, consumer: Consumer<in Observation>): Function<Promise<T>, Promise<T>> =
        scopePromise(startObservation(name, consumer))

    @JvmOverloads
    fun <T> observePromise(name: String, contextualName: String = name): Function<Promise<T>, Promise<T>> =
        wrapPromise(name) { obs -> obs.contextualName(contextualName) }

    fun <T> observePromise(observation: Observation, promise: Promise<T>): Promise<T> = promise.apply(scopePromise(observation))

    fun <T> observePromise(name: String, consumer: Consumer<in Observation>, promise: Promise<T>): Promise<T> =
        observePromise(startObservation(name, consumer), promise)

    @JvmOverloads
    fun <T> observePromise(name: String, contextualName: String = name, promise: Promise<T>): Promise<T> =
        observePromise(name, { obs -> obs.contextualName(contextualName) }, promise)

    /**
     * Observation.observe starts the observation, opens its scope around the supplier, records any
     * thrown error and stops it.
     */
    open fun <T> observeSupplier(name: String, consumer: Consumer<in Observation>, supplier: Supplier<T>): T =
        startObservation(name, consumer).observe(supplier)

    @JvmOverloads
    fun observeBlock(name: String, contextualName: String = name, runnable: Runnable) {
        observeRunnable(name, { obs -> obs.contextualName(contextualName) }, runnable)
    }

    fun observeRunnable(name: String, consumer: Consumer<in Observation>, runnable: Runnable) {
        startObservation(name, consumer).observe(runnable)
    }

    @JvmOverloads
    fun <T> observeBlock(name: String, contextualName: String = name, supplier: Supplier<T>): T =
        observeSupplier(name, { obs -> obs.contextualName(contextualName) }, supplier)

    /**
     * With no real current observation the supplier runs unscoped; otherwise use closes the scope
     * even if the supplier throws.
     */
    open fun <T> runInScope(supplier: Supplier<T>): T =
            when (val observation = findCurrentObservation().getOrNull()) {
                null -> supplier.get()
                else -> observation.openScope().use { _ -> supplier.get() }
            }

    open fun runWithObservation(runnable: Runnable) {
        runInScope { runnable.run() }
    }

    companion object {
        /**
         * One shared noop instance serves noopInstance and currentIfActive.
         */
        private val noopSupport = NoopObservationSupport()

        @JvmStatic
        fun noopInstance(): Observations = noopSupport

        @JvmStatic
        fun fromExecution(): Observations {
            // Execution.current() requires an active execution; currentIfActive checks
            // Execution.isActive() before calling this.
            val ref = Execution.current().ref
            val source = ExecutionObservationContext.sourceOf(ref)
            return DelegatingObservationSource(source)
        }

        @JvmStatic
        fun currentIfActive(): Observations = when {
            !Execution.isActive() -> noopSupport
            else -> fromExecution()
        }

        /**
         * Falls back to Observation.NOOP when the execution's source holds no current observation.
         */
        @JvmStatic
        fun currentObservationOrNoop(): Observation =
            ExecutionObservationContext.currentSource().currentObservation ?: Observation.NOOP

        /**
         * Throws when there is no non-noop current observation.
         */
        @JvmStatic
        fun requireObservation(): Observation = fromExecution().requireCurrentObservation()

        /**
         * Outside an execution this goes through the shared noop support instead of failing in
         * Execution.current().
         */
        @JvmStatic
        fun customizeCurrent(consumer: Consumer<in Observation>) = currentIfActive().customizeCurrentObservation(consumer)

        @JvmStatic
        fun registerExecutionHook(execution: Execution) {
            execution.add(SharedInstanceHolder)
        }
    }
}
