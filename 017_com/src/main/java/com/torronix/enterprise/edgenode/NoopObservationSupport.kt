/*
 * Implements Observations without observing anything: the registry and current observation are
 * Micrometer's NOOP values, and each wrapper just runs its body or passes the promise through, so
 * callers get the same results with no observation created.
 */
package com.torronix.enterprise.edgenode

import io.micrometer.observation.Observation
import io.micrometer.observation.ObservationRegistry
import java.util.function.Consumer
import java.util.function.Supplier
import ratpack.exec.Promise
import ratpack.func.Function

internal class NoopObservationSupport : Observations() {
    override val registry: ObservationRegistry get() = ObservationRegistry.NOOP
    override fun currentObservation(): Observation = Observation.NOOP
    override fun requireCurrentObservation(): Observation = Observation.NOOP
    /**
     * Returns the identity function, so the promise comes back unchanged and both name and
     * configure are ignored.
     */
    override fun <T> wrapPromise(name: String, configure: Consumer<in Observation>): Function<Promise<T>, Promise<T>> =
        Function.identity()
    override fun <T> observeSupplier(name: String, configure: Consumer<in Observation>, body: Supplier<T>): T = body.get()
    override fun <T> runInScope(body: Supplier<T>): T = body.get()
    override fun runWithObservation(body: Runnable) = body.run()
    /**
     * Reporting true lets callers tell this instance apart from ones that record observations.
     */
    override fun isNoop(): Boolean = true
}
