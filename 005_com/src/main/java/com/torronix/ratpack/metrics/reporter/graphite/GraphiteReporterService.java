/*
 * Starts a scheduled metrics reporter when the service starts and stops it when the service stops,
 * if one is bound; with an empty Optional both hooks do nothing.
 */
package com.torronix.ratpack.metrics.reporter.graphite;

import com.codahale.metrics.ScheduledReporter;
import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.CacheService;
import com.torronix.enterprise.buildcachenode.MetricsRegistrationService;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import ratpack.service.DependsOn;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

/**
 * Ratpack starts this service after MetricsRegistrationService and stops it before that service.
 */
@DependsOn(MetricsRegistrationService.class)
final class GraphiteReporterService implements CacheService {
    private final Optional<ScheduledReporter> reporter;
    private final MetricsReporterConfig config;

    @Inject
    GraphiteReporterService(Optional<ScheduledReporter> reporter, MetricsReporterConfig config) {
        this.reporter = reporter;
        this.config = config;
    }

    @Override
    public void onStart(StartEvent event) {
        // Passing nanoseconds keeps any sub-millisecond part of the interval, so 1.5 seconds is
        // scheduled as 1,500,000,000 ns.
        reporter.ifPresent(scheduledReporter -> scheduledReporter.start(config.getReportingInterval().toNanos(), TimeUnit.NANOSECONDS));
    }

    @Override
    public void onStop(StopEvent event) {
        reporter.ifPresent(ScheduledReporter::stop);
    }

}
