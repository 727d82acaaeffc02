/*
 * Holds pending action-result update requests with their expiry instants in a concurrent map
 * bounded by a configured size. Producers add through tryPut, and the update task reads the map
 * and removes entries with remove. When metrics are configured, the current size is published as a
 * gauge.
 */
package com.torronix.buildcache.bazel

import com.google.inject.Inject
import com.google.inject.Singleton
import com.torronix.enterprise.buildcachenode.MetricsConfig
import io.micrometer.core.instrument.Tags
import java.time.Instant
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap

@Singleton
class UpdateQueue private constructor(
    metricsConfig: Optional<MetricsConfig>,
    bazelCacheConfig: BazelCacheConfig,
    private val map: ConcurrentHashMap<UpdateActionResultLRURequest, Instant>
) : Map<UpdateActionResultLRURequest, Instant> by map {

    val maxSize = bazelCacheConfig.updateQueueMaxSize

    @Inject
    constructor(
        metricsConfig: Optional<MetricsConfig>,
        bazelCacheConfig: BazelCacheConfig,
    ) : this(metricsConfig, bazelCacheConfig, ConcurrentHashMap())

    init {
        metricsConfig.ifPresent(::registerGauge)
    }

    private fun registerGauge(metricsConfig: MetricsConfig) {
        val meterRegistry = metricsConfig.getMeterRegistry()
        meterRegistry.gauge("bcn.bazel.updateQueue.size", Tags.empty(), this) { it.size.toDouble() }
    }

    fun remove(key: UpdateActionResultLRURequest): Instant? = map.remove(key)

    /**
     * Refuses any put once size reaches maxSize, even for a key already present. With maxSize 100
     * and 100 entries, it returns false. Below the limit, an existing key simply gets the new
     * instant.
     */
    fun tryPut(key: UpdateActionResultLRURequest, value: Instant): Boolean {
        if (maxSize > size) {
            map[key] = value
            return true
        }
        return false
    }
}
