/*
 * Gives each MeterScope its own Prometheus registry. The injected registry serves DIAGNOSTIC, and
 * two more are created here with the same identity tag and filters.
 */
package com.torronix.enterprise.edgenode

import com.google.inject.Inject
import com.google.inject.Singleton
import com.torronix.ratpack.appmeta.version.ApplicationIdentity
import io.micrometer.core.instrument.config.MeterFilter
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry

/**
 * Holds a separate [PrometheusMeterRegistry] for each [MeterScope].
 *
 * @see MeterScope
 */
@Singleton
class PrometheusRegistries @Inject constructor(
    private val diagnosticRegistry: PrometheusMeterRegistry,
    identity: ApplicationIdentity,
    meterFilters: Set<MeterFilter>
) {
    private val supervisoryRegistry: PrometheusMeterRegistry = createRegistry(identity, meterFilters)
    private val businessRegistry: PrometheusMeterRegistry = createRegistry(identity, meterFilters)

    /**
     * Without filters, the supervisory and business registries get only the common application
     * tag.
     */
    constructor(diagnosticRegistry: PrometheusMeterRegistry, identity: ApplicationIdentity) :
        this(diagnosticRegistry, identity, emptySet())

    fun registryFor(meterScope: MeterScope) = when (meterScope) {
        MeterScope.DIAGNOSTIC -> diagnosticRegistry
        MeterScope.SUPERVISORY -> supervisoryRegistry
        MeterScope.BUSINESS -> businessRegistry
    }

    /**
     * Returns the registries in MeterScope declaration order, and the shutdown hooks close and
     * clear each one.
     */
    fun allRegistries() = MeterScope.entries.map { registryFor(it) }
}
