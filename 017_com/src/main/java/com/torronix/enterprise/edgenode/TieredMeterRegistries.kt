package com.torronix.enterprise.edgenode

import com.google.inject.Inject
import com.google.inject.Singleton
import io.micrometer.core.instrument.Meter
import io.micrometer.core.instrument.MeterRegistry
import io.micrometer.core.instrument.composite.CompositeMeterRegistry
import io.micrometer.core.instrument.config.MeterFilter
import io.micrometer.core.instrument.config.MeterFilterReply
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Lookup of the composite [MeterRegistry] for a set of [MeterScope] tiers.
 * Backed by [PrometheusRegistries], which owns the per-tier registries.
 *
 * # Caching
 *
 * Composite registries are created once per requested [Set] of tiers
 * and cached for the lifetime of this instance.
 *
 * # Tier stability
 *
 * Each composite records the tier set a meter name is first registered
 * with; a later registration of the same name with a different tier set
 * throws when JVM assertions are enabled and is logged as an error
 * otherwise.
 */
@Singleton
internal class TieredMeterRegistries @Inject constructor(
    private val registries: PrometheusRegistries,
) {

    /**
     * Shared by all composites, so a name registered through two different tier sets is detected
     * even across separate composites.
     */
    private val tiersByMeterName = ConcurrentHashMap<String, Set<MeterScope>>()

    /**
     * Keys are EnumSets; equal sets hash the same, so the same tier combination always maps to one
     * composite.
     */
    private val cache = ConcurrentHashMap<Set<MeterScope>, MeterRegistry>()

    // Active only when JVM assertions are enabled (`-ea`): a tier-drift
    // registration then throws at its call site instead of being logged.
    private val strictMode = javaClass.desiredAssertionStatus()

    /**
     * computeIfAbsent makes concurrent first requests for a tier set build and cache only one
     * composite.
     */
    private fun cachedRegistry(tiers: Set<MeterScope>): MeterRegistry =
        cache.computeIfAbsent(tiers) { newComposite(tiers) }

    /**
     * Returns a composite [MeterRegistry] covering [tier] plus any extras.
     * [MeterScope.DIAGNOSTIC] is always included.
     */
    fun registryFor(tier: MeterScope, vararg extras: MeterScope): MeterRegistry {
        // DIAGNOSTIC is the seed, so it is in every set; repeating it as tier or extra adds
        // nothing. For example, SUPERVISORY gives {DIAGNOSTIC, SUPERVISORY}.
        val tiers = EnumSet.of(MeterScope.DIAGNOSTIC).also {
            it.add(tier)
            it.addAll(extras)
        }
        return cachedRegistry(tiers)
    }

    private fun newComposite(tiers: Set<MeterScope>): MeterRegistry {
        // The filter is installed before the child registries are added so it is already in place
        // when any meter is registered.
        return CompositeMeterRegistry().also { composite ->
            // Checks that each meter name keeps the tier set it was first registered with.
            composite.config().meterFilter(tierFilter(tiers))
            tiers.forEach { composite.add(registries.registryFor(it)) }
        }
    }

    /**
     * Per-composite filter capturing this composite's [tiers]. Never changes
     * the registration itself; it only reports a meter name re-registered
     * with a different tier set.
     */
    private fun tierFilter(tiers: Set<MeterScope>): MeterFilter {
        return object : MeterFilter {
            override fun accept(id: Meter.Id): MeterFilterReply {
                // putIfAbsent keeps the first tier set; later registrations only compare against
                // it and never replace it.
                val previous = tiersByMeterName.putIfAbsent(id.name, tiers)
                if (previous != null && previous != tiers) {
                    val message = "Meter '${id.name}' was first registered with tiers $previous; conflicting re-registration with $tiers"
                    if (strictMode) {
                        throw IllegalStateException(message)
                    }
                    logger.error(message)
                }
                // NEUTRAL leaves acceptance to other filters, so a conflict is reported but the
                // meter is still registered.
                return MeterFilterReply.NEUTRAL
            }
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(TieredMeterRegistries::class.java)
    }
}
