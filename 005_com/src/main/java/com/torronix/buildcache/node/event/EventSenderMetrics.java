/*
 * Mirrors the event sender's queue and batch statistics in Micrometer's Prometheus registry.
 * BufferingHttpEventSender calls the record methods as events are enqueued, dropped, dequeued and
 * flushed. It calls the register methods from its constructor to publish the live queue size and
 * the configured limits.
 */
package com.torronix.buildcache.node.event;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;
import java.util.concurrent.atomic.LongAdder;

@Singleton
class EventSenderMetrics {

    /**
     * One counter name distinguished by an operation tag; withTag resolves the counter for
     * enqueue, dropped or dequeue on each call.
     */
    private final Meter.MeterProvider<Counter> queueCounter;
    private final PrometheusMeterRegistry registry;
    private final Timer flushTimer;
    private final DistributionSummary batchSizeSummary;

    @Inject
    EventSenderMetrics(PrometheusMeterRegistry meterRegistry,
                       HttpEventSenderConfig config) {
        this.registry = meterRegistry;

        queueCounter = Counter.builder("bcn.events.sender.queue")
            .baseUnit("events")
            .withRegistry(registry);

        flushTimer = Timer.builder("bcn.events.sender.batch.flush")
            .description("Time taken to flush batches of events to the controller")
            .register(registry);

        // Percentile histogram buckets are capped at the configured batch size, since a drain
        // never polls more events than that.
        batchSizeSummary = DistributionSummary.builder("bcn.events.sender.batch.size")
            .baseUnit("events")
            .publishPercentileHistogram()
            .maximumExpectedValue((double) config.maxWriteBatchSize)
            .register(registry);
    }

    void recordEnqueued() {
        queueCounter.withTag("operation", "enqueue").increment();
    }

    void recordDropped() {
        queueCounter.withTag("operation", "dropped").increment();
    }

    /**
     * Adds the batch size to the dequeue count and records the batch once as a sample; a batch of
     * 500 adds 500 to the counter and one sample of 500.
     */
    void recordDequeued(int eventBatchSize) {
        queueCounter.withTag("operation", "dequeue").increment(eventBatchSize);
        batchSizeSummary.record(eventBatchSize);
    }

    void registerQueueSizeGauge(LongAdder queueSize) {
        Gauge.builder("bcn.events.sender.queue.size", queueSize::sum)
            .register(registry);
    }

    void recordFlushTime(Duration flushTime) {
        flushTimer.record(flushTime);
    }

    /**
     * Limits are published as counters incremented once by the configured value, so the counter
     * reads the limit, for example 1000000 for the default queue size.
     */
    void registerMaxQueueSize(int maxEventQueueSize) {
        Counter.builder("bcn.events.sender.queue.max.size")
            .baseUnit("events")
            .description("Maximum size of the event queue as configured by HttpEventSenderConfig")
            .register(registry)
            .increment(maxEventQueueSize);
    }

    void registerMaxBatchSize(int maxEventBatchSize) {
        Counter.builder("bcn.events.sender.queue.max.batch.size")
            .baseUnit("events")
            .description("Maximum size of a batch of events as configured by HttpEventSenderConfig")
            .register(registry)
            .increment(maxEventBatchSize);
    }

}
