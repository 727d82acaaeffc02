/*
 * Records replication traffic as two Micrometer distribution summaries registered in the
 * Prometheus registry. Both are named bcn.replication.bytes and are told apart by an operation tag
 * of copy-in or copy-out, for bytes entering and leaving the node.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.MetricsBuilder;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

@Singleton
public class ReplicationMetrics {

    private final DistributionSummary copyInBytes;
    private final DistributionSummary copyOutBytes;

    @Inject
    public ReplicationMetrics(PrometheusMeterRegistry meterRegistry) {
        // One builder from MetricsBuilder supplies the shared name; each summary differs only in
        // its tag and description.
        DistributionSummary.Builder dataDistribution = MetricsBuilder.distributionSummaryBuilder("bcn.replication.bytes");
        this.copyInBytes = dataDistribution.tag("operation", "copy-in")
            .description("Bytes copied into the node by the replication process")
            .register(meterRegistry);
        this.copyOutBytes = dataDistribution.tag("operation", "copy-out")
            .description("Bytes copied from the node by the replication process")
            .register(meterRegistry);
    }

    /**
     * Package-private, unlike recordCopyIn. Each call adds one sample of contentLength bytes.
     */
    void recordCopyOut(long contentLength) {
        copyOutBytes.record(contentLength);
    }

    /**
     * Each call adds one sample of contentLength bytes to the copy-in summary.
     */
    public void recordCopyIn(long contentLength) {
        copyInBytes.record(contentLength);
    }
}
