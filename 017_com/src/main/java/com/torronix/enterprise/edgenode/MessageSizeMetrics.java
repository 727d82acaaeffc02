/*
 * Records sent and received message sizes as two distribution summaries that share the name
 * td.broker.messageSizes and are told apart by an operation tag of sent or received.
 */
package com.torronix.enterprise.edgenode;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Meter;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

public final class MessageSizeMetrics {

    public static final String METRIC_NAME = "td.broker.messageSizes";

    private final DistributionSummary sentSizes;
    private final DistributionSummary receivedSizes;

    public MessageSizeMetrics(PrometheusMeterRegistry meterRegistry) {
        // The provider registers each tagged summary or returns the one already registered, so
        // instances built on the same registry share their meters.
        Meter.MeterProvider<DistributionSummary> summaryProvider = DistributionSummary.builder(METRIC_NAME).withRegistry(meterRegistry);
        this.sentSizes = summaryProvider.withTag("operation", "sent");
        this.receivedSizes = summaryProvider.withTag("operation", "received");
    }

    public void recordSent(int messageSize) {
        sentSizes.record(messageSize);
    }

    public void recordReceived(int messageSize) {
        receivedSizes.record(messageSize);
    }

}
