/*
 * Records replication metrics in a Prometheus registry. It keeps upload and download byte
 * distributions and a rejection counter, each tagged with content_type, plus gauges for backlog
 * and retry queue sizes that read their values from suppliers. Callers pass the raw entry type,
 * and cacheTypeOf picks the tag: build_cache when EntryTypes.normalize returns null,
 * artifact_cache otherwise.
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
public class ReplicationMetrics2 {

    static final String CONTENT_TYPE_TAG = "content_type";

    private final PrometheusMeterRegistry registry;
    /**
     * Micrometer meter providers create one meter per distinct tag set on first use and return
     * that same meter afterwards.
     */
    private final Meter.MeterProvider<DistributionSummary> uploadSize;
    private final Meter.MeterProvider<DistributionSummary> downloadSize;
    private final Meter.MeterProvider<Counter> rejectedCounter;

    /**
     * Tag values for content_type; cacheTypeOf picks one per entry type.
     */
    enum CacheType {
        BUILD_CACHE("build_cache"),
        ARTIFACT_CACHE("artifact_cache");

        private final String tagValue;

        CacheType(String tagValue) {
            this.tagValue = tagValue;
        }

        String getTagValue() {
            return tagValue;
        }
    }

    /**
     * name() of each constant becomes the cause tag value, so renaming a constant changes the
     * exported series.
     */
    enum RejectionCause {
        BACKLOG_FULL,
        IN_CATALOG,
        REPLICATION_DISABLED,
        UPLOAD_FAILED_PERMANENT,
        UPLOAD_ATTEMPTS_EXHAUSTED,
        RETRY_QUEUE_FULL
    }

    @Inject
    ReplicationMetrics2(PrometheusMeterRegistry meterRegistry) {
        this.registry = meterRegistry;
        this.rejectedCounter =
            Counter.builder("edge.replication.upload.rejected")
                .baseUnit("storeEntries")
                .description("Number of rejected (not uploaded) entries")
                .withRegistry(meterRegistry);
        this.uploadSize =
            StorageMetrics.bytesDistributionSummaryBuilder("edge.replication.upload.size")
                .description("Size of the uploaded entries")
                .withRegistry(meterRegistry);
        this.downloadSize =
            StorageMetrics.bytesDistributionSummaryBuilder("edge.replication.download.size")
                .description("Size of the downloaded entries")
                .withRegistry(meterRegistry);
        // Touching each tag value once registers both size summaries for every cache type up
        // front, so their series exist with zero counts before the first record.
        for (CacheType cacheType : CacheType.values()) {
            uploadSize.withTag(CONTENT_TYPE_TAG, cacheType.getTagValue());
            downloadSize.withTag(CONTENT_TYPE_TAG, cacheType.getTagValue());
        }
    }

    void recordUploadSize(long sizeInBytes, @Nullable String entryType) {
        uploadSize.withTag(CONTENT_TYPE_TAG, cacheTypeOf(entryType).getTagValue()).record(sizeInBytes);
    }

    void recordDownloadSize(long sizeInBytes, @Nullable String entryType) {
        downloadSize.withTag(CONTENT_TYPE_TAG, cacheTypeOf(entryType).getTagValue()).record(sizeInBytes);
    }

    void recordRejection(RejectionCause cause, @Nullable String entryType) {
        rejectedCounter
            .withTags("cause", cause.name(), CONTENT_TYPE_TAG, cacheTypeOf(entryType).getTagValue())
            .increment();
    }

    /**
     * The supplier is read each time the registry is scraped; registering the same name again
     * returns the existing gauge instead of adding a second one.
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
     * Null, or any type that normalize turns into null, gives BUILD_CACHE; a type normalize keeps
     * gives ARTIFACT_CACHE.
     */
    static CacheType cacheTypeOf(@Nullable String entryType) {
        return EntryTypes.normalize(entryType) == null ? CacheType.BUILD_CACHE : CacheType.ARTIFACT_CACHE;
    }

}
