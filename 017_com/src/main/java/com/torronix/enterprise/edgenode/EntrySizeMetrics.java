/*
 * Records entry sizes in bytes as distribution summaries, one per direction, each tagged with the
 * service name. Submitted sizes go to the diagnostic-scope registry and served sizes go to the
 * business-scope registry.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Meter;

@Singleton
class EntrySizeMetrics {

    /**
     * The provider yields one summary per distinct svc.name value, creating it on first use and
     * reusing it afterwards.
     */
    private final Meter.MeterProvider<DistributionSummary> submittedSizes;
    private final Meter.MeterProvider<DistributionSummary> servedSizes;

    @Inject
    EntrySizeMetrics(TieredMeterRegistries registrar) {
        submittedSizes = StorageMetrics
            .bytesDistributionSummaryBuilder("edge.service.submitted.size")
            .description("Size of the submitted entries")
            .withRegistry(registrar.registryFor(MeterScope.DIAGNOSTIC));

        servedSizes = StorageMetrics
            .bytesDistributionSummaryBuilder("edge.service.served.size")
            .description("Size of the served entries")
            .withRegistry(registrar.registryFor(MeterScope.BUSINESS));
    }

    /**
     * Each call adds one sample to that service's summary; both callers in
     * RequestSizeMetricsDecorator substitute a fallback name, so the tag value is never null.
     */
    void recordSubmitted(String serviceName, long sizeInBytes) {
        submittedSizes
            .withTag("svc.name", serviceName)
            .record(sizeInBytes);
    }

    void recordServed(String serviceName, long sizeInBytes) {
        servedSizes
            .withTag("svc.name", serviceName)
            .record(sizeInBytes);
    }
}
