/*
 * Records Micrometer meters for entry replication in a Prometheus registry: size summaries for
 * uploads and downloads, a counter of uploads that were rejected, tagged by cause, and gauges for
 * the upload backlog and the retry queue. Every size and rejection value carries a content_type
 * tag chosen by cacheTypeOf, so build-cache and artifact-cache traffic can be told apart. The
 * gauges hold no numbers of their own and read them from suppliers that callers pass in.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Meter;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.function.Supplier;

@Singleton
public class ReplicationMetrics {

    /**
     * Tag key shared by both size summaries and the rejection counter, so their series can be
     * filtered by the same label.
     */
    final static String CONTENT_TYPE_TAG = "content_type";

    private final PrometheusMeterRegistry registry;

    private final Meter.MeterProvider<DistributionSummary> uploadSizeSummary;
    private final Meter.MeterProvider<DistributionSummary> downloadSizeSummary;
    private final Meter.MeterProvider<Counter> rejectedCounter;

    /**
     * The tag values of this enum are the only content_type values the meters ever receive.
     */
    enum CacheType {
        BUILD_CACHE("build_cache"),
        ARTIFACT_CACHE("artifact_cache");

        private final String tagValue;

        CacheType(String tagValue) {
            this.tagValue = tagValue;
        }

        String tagValue() {
            return tagValue;
        }
    }

    enum RejectReason {
        BACKLOG_FULL,
        IN_CATALOG,
        REPLICATION_DISABLED,
        UPLOAD_FAILED_PERMANENT,
        UPLOAD_ATTEMPTS_EXHAUSTED,
        RETRY_QUEUE_FULL,
        BLOCKED
    }

    @Inject
    ReplicationMetrics(PrometheusMeterRegistry meterRegistry) {
        this.registry = meterRegistry;

        rejectedCounter = Counter.builder("edge.replication.upload.rejected")
            .baseUnit("storeEntries")
            .description("Number of rejected (not uploaded) entries")
            .withRegistry(meterRegistry);
        uploadSizeSummary = MetricsTimers.summary("edge.replication.upload.size")
            .description("Size of the uploaded entries")
            .withRegistry(meterRegistry);
        downloadSizeSummary = MetricsTimers.summary("edge.replication.download.size")
            .description("Size of the downloaded entries")
            .withRegistry(meterRegistry);

        // Calling withTag once for each cache type registers every tagged size series up front, so
        // each one shows up with zero counts before the first transfer is recorded.
        for (CacheType cacheType : CacheType.values()) {
            uploadSizeSummary.withTag(CONTENT_TYPE_TAG, cacheType.tagValue());
            downloadSizeSummary.withTag(CONTENT_TYPE_TAG, cacheType.tagValue());
        }
    }

    void recordUploadSize(long sizeInBytes, @Nullable String entryType) {
        uploadSizeSummary.withTag(CONTENT_TYPE_TAG, cacheTypeOf(entryType).tagValue())
            .record(sizeInBytes);
    }

    void recordDownloadSize(long sizeInBytes, @Nullable String entryType) {
        downloadSizeSummary.withTag(CONTENT_TYPE_TAG, cacheTypeOf(entryType).tagValue())
            .record(sizeInBytes);
    }

    /**
     * Each cause and content type pair is its own counter series, created on its first increment;
     * for example, BACKLOG_FULL with an unrecognized entry type increments cause=BACKLOG_FULL,
     * content_type=build_cache.
     */
    void countRejected(RejectReason cause, @Nullable String entryType) {
        rejectedCounter.withTags(
                "cause", cause.name(),
                CONTENT_TYPE_TAG, cacheTypeOf(entryType).tagValue())
            .increment();
    }

    /**
     * The gauge keeps the supplier and calls it whenever the registry is read, so the reported
     * backlog follows the caller's live state.
     */
    void registerBacklogGauge(Supplier<Number> backlogSize) {
        Gauge.builder("edge.replication.upload.backlog", backlogSize)
            .baseUnit("storeEntries")
            .description("Number of entries waiting to be uploaded")
            .register(registry);
    }

    void registerRetryQueueGauge(Supplier<Number> retryQueueSize) {
        Gauge.builder("edge.replication.upload.retry.queue", retryQueueSize)
            .baseUnit("storeEntries")
            .description("Number of entries waiting for a retried upload")
            .register(registry);
    }

    /**
     * Any entry type for which EntryTypes.lookup returns null, including a missing one, counts as
     * build cache; only recognized types count as artifact cache.
     */
    static CacheType cacheTypeOf(@Nullable String entryType) {
        return EntryTypes.lookup(entryType) == null ? CacheType.BUILD_CACHE : CacheType.ARTIFACT_CACHE;
    }
}
