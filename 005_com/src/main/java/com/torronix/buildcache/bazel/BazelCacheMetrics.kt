/*
 * Registers, under one prefix supplied by the caller, the Dropwizard counters, timer and
 * histograms for the Bazel cache services, and exposes each one as a public field. Every metric is
 * looked up or created in the shared MetricRegistry while the object is constructed, so all names
 * are fixed once the object exists. Histograms are built by createHistogram, which names them
 * prefix.bazel.group.metric. The counters and the timer use the same name pattern with the group
 * actionCacheService. The registry returns the metric it already holds for a name, so a second
 * instance with the same prefix and registry shares those metric objects instead of creating
 * copies.
 */
package com.torronix.buildcache.bazel

import com.codahale.metrics.Counter
import com.codahale.metrics.Histogram
import com.codahale.metrics.MetricRegistry
import com.codahale.metrics.Timer
import com.google.inject.Inject
import com.google.inject.Singleton

@Singleton
class BazelCacheMetrics @Inject constructor(
    identifyingPrefix: String,
    metricRegistry: MetricRegistry
) {
    /**
     * The counters and the timer sit under the actionCacheService group; with prefix bcn this one
     * is named bcn.bazel.actionCacheService.updateQueueRejections.
     */
    val updateQueueRejections: Counter = metricRegistry.counter("$identifyingPrefix.bazel.actionCacheService.updateQueueRejections")
    val evictionsDueToCompletenessCheck: Counter = metricRegistry.counter("$identifyingPrefix.bazel.actionCacheService.evictionsDueToCompletenessCheck")
    val completenessCheckTimer: Timer = metricRegistry.timer("$identifyingPrefix.bazel.actionCacheService.completenessCheckTimer")

    /**
     * Histograms are grouped by service (buildCache, bytestream, cas, actionCacheService), and
     * only the buildCache store and cas update families also have a Redundant histogram.
     */
    val buildCacheStoreRequestedBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "buildCache", "storeRequestedBlobSize")
    val buildCacheStoreSuccessBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "buildCache", "storeSuccessBlobSize")
    val buildCacheStoreRedundantBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "buildCache", "storeRedundantBlobSize")

    val buildCacheReadRequestedBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "buildCache", "readRequestedBlobSize")
    val buildCacheReadSuccessBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "buildCache", "readSuccessBlobSize")

    val bytestreamStoreRequestedBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "bytestream", "storeRequestedBlobSize")
    val bytestreamStoreSuccessBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "bytestream", "storeSuccessBlobSize")

    val bytestreamReadRequestedBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "bytestream", "readRequestedBlobSize")
    val bytestreamReadSuccessBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "bytestream", "readSuccessBlobSize")

    val casUpdateRequestedBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "cas", "updateRequestedBlobSize")
    val casUpdateSuccessBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "cas", "updateSuccessBlobSize")
    val casUpdateRedundantBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "cas", "updateRedundantBlobSize")

    /**
     * The cas batch-size histograms are kept apart from its blob-size ones, and requested,
     * rejected and accepted each get their own name, for example
     * bcn.bazel.cas.updateRejectedBatchSize.
     */
    val casUpdateRequestedBatchSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "cas", "updateRequestedBatchSize")
    val casUpdateRejectedBatchSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "cas", "updateRejectedBatchSize")
    val casUpdateAcceptedBatchSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "cas", "updateAcceptedBatchSize")

    val casReadRequestedBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "cas", "readRequestedBlobSize")
    val casReadSuccessfulBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "cas", "readSuccessfulBlobSize")

    val casReadRequestedBatchSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "cas", "readRequestedBatchSize")
    val casReadAcceptedBatchSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "cas", "readAcceptedBatchSize")
    val casReadRejectedBatchSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "cas", "readRejectedBatchSize")

    val actionCacheServiceUpdateRequestedBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "actionCacheService", "updateRequestedBlobSize")
    val actionCacheServiceUpdateSuccessBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "actionCacheService", "updateSuccessBlobSize")
    val actionCacheServiceReadRequestedBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "actionCacheService", "readRequestedBlobSize")
    val actionCacheServiceReadSuccessBlobSize: Histogram = createHistogram(identifyingPrefix, metricRegistry, "actionCacheService", "readSuccessBlobSize")

    /**
     * Builds the name prefix.bazel.group.metric: prefix bcn, group cas and metric
     * readRequestedBlobSize give bcn.bazel.cas.readRequestedBlobSize. If the registry already
     * holds that name as another metric type, it throws IllegalArgumentException.
     */
    private fun createHistogram(prefix: String, registry: MetricRegistry, group: String, metric: String): Histogram = registry.histogram("$prefix.bazel.$group.$metric")
}
