/*
 * Holds a bounded concurrent map from pending action-result update requests to a caller-supplied
 * Instant. Callers add entries only through offer, which inserts while the size is below the
 * configured maximum, and take them out through remove, which returns the stored time. The
 * read-only Map members pass straight through to the backing ConcurrentHashMap. When metrics are
 * configured, the map size is published as a gauge.
 */
package com.torronix.enterprise.edgenode

import com.google.inject.Inject
import com.google.inject.Singleton
import com.torronix.buildcache.bazel.BazelCacheConfig
import io.micrometer.core.instrument.Tags
import java.time.Instant
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap

@Singleton
class UpdateActionLruQueue private constructor(metricsConfig: Optional<MetricsConfig>,
                           bazelCacheConfig: BazelCacheConfig,
                           private val queue: ConcurrentHashMap<UpdateActionResultLRURequest, Instant>): Map<UpdateActionResultLRURequest, Instant> {

    /**
     * Read once at construction, so the bound stays fixed for this instance.
     */
    val maxSize = bazelCacheConfig.updateQueueMaxSize

    /**
     * Guice builds through this constructor; the private one also takes the backing map.
     */
    @Inject
    constructor(metricsConfig: Optional<MetricsConfig>,
                bazelCacheConfig: BazelCacheConfig) : this(metricsConfig,
        bazelCacheConfig, ConcurrentHashMap() )

    /**
     * With no MetricsConfig nothing is registered; otherwise the registry samples currentSize on
     * this instance whenever it reads the gauge.
     */
    init {
        metricsConfig.ifPresent { config ->
            config.meterRegistry
                .gauge(
                    "bcn.bazel.updateQueue.size",
                    Tags.empty(),
                    this,
                    this::currentSize
                )
        }
    }


    fun remove(lruRequest: UpdateActionResultLRURequest): Instant? = this.queue.remove(lruRequest)

    fun offer(lruRequest: UpdateActionResultLRURequest, time: Instant):Boolean {
        // Inserts only when size is below maxSize, e.g. maxSize 3 with 3 entries returns false; a
        // request already present is overwritten with the new time only while there is room.
        return if(maxSize>size) {
            queue[lruRequest] = time
            true
        } else {
            false
        }
    }

    /**
     * These are the backing map's live views, so removals through them also change the queue.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<UpdateActionResultLRURequest, Instant>>
        get() = this.queue.entries
    override val keys: MutableSet<UpdateActionResultLRURequest>
        get() = this.queue.keys
    override val size: Int
        get() = this.queue.size
    override val values: MutableCollection<Instant>
        get() = this.queue.values

    override fun isEmpty(): Boolean {
        return this.queue.isEmpty()
    }

    override fun containsKey(key: UpdateActionResultLRURequest): Boolean {
        return this.queue.containsKey(key)
    }

    override fun containsValue(value: Instant): Boolean {
        return this.queue.containsValue(value)
    }

    override fun get(key: UpdateActionResultLRURequest): Instant? {
        return this.queue[key]
    }

    /**
     * Converted to Double because the gauge reports a double value.
     */
    private fun currentSize(queue: UpdateActionLruQueue) = queue.size.toDouble()

}
