/*
 * Buffers cache events in a bounded concurrent queue and sends them to the controller in batches.
 * enqueue stamps each event with the clock time, and it discards the event once the counted size
 * reaches the configured maximum. drain polls up to one batch, lowers the shared counter, updates
 * metrics and posts the batch to the cache events endpoint. HttpEventSender calls drain and reads
 * peekOldestTimestamp to decide how soon to drain again. Queue changes are recorded both in
 * Dropwizard metrics and in EventSenderMetrics.
 */
package com.torronix.buildcache.node.event;

import com.codahale.metrics.Gauge;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerClient;
import com.torronix.buildcache.common.node.controller.client.RequestCancelledException;
import com.torronix.enterprise.buildcachenode.CacheEvents;
import com.torronix.enterprise.buildcachenode.CacheEvents.CacheEventsRequest.CacheEvent;
import com.torronix.enterprise.buildcachenode.MetricsHelper;
import com.torronix.enterprise.buildcachenode.NodeApiEndpoints;

import java.time.Clock;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.LongAdder;

import ratpack.exec.Promise;
import ratpack.func.Action;

/**
 * This class is responsible for buffering cache events and sending them to the controller in batches.
 *
 */
@Singleton
final class BufferingHttpEventSender {
    /**
     * Shared, already completed result for drains that find nothing to send, reported as zero
     * events.
     */
    private static final Promise<Integer> EMPTY_DRAIN = Promise.value(0);

    public static final String SENDER_METRIC = "bcn.events.sender";
    public static final String BATCH_METRIC = "bcn.events.sender.batch";
    public static final String QUEUE_METRIC = "bcn.events.sender.queue";

    private final ControllerClient controllerClient;
    private final Clock clock;
    private final Queue<QueuedEvent> queue = new ConcurrentLinkedQueue<>();
    private final int maxQueueSize;
    /**
     * Count kept beside the queue so the capacity check and the size gauges avoid
     * ConcurrentLinkedQueue.size, which traverses every node.
     */
    private final LongAdder queuedCount = new LongAdder();
    private final Meter droppedMeter;
    private final Meter enqueuedMeter;
    private final Meter dequeuedMeter;
    private final Histogram batchSizeHistogram;
    private final Histogram flushTimeHistogram;
    private final EventSenderMetrics metrics;
    private final int maxBatchSize;

    @Inject
    BufferingHttpEventSender(HttpEventSenderConfig config,
                             ControllerClient controllerClient,
                             MetricRegistry metricRegistry,
                             Clock clock,
                             EventSenderMetrics eventSenderMetrics) {
        this.controllerClient = controllerClient;
        this.clock = clock;
        this.maxQueueSize = config.maxEventQueueSize;
        this.maxBatchSize = config.maxWriteBatchSize;
        enqueuedMeter = metricRegistry.meter(QUEUE_METRIC + ".enqueue");
        dequeuedMeter = metricRegistry.meter(QUEUE_METRIC + ".dequeue");
        droppedMeter = metricRegistry.meter(QUEUE_METRIC + ".dropped");
        // The same count is exposed through Dropwizard here and through Micrometer in
        // registerQueueSizeGauge.
        metricRegistry.register(QUEUE_METRIC + ".size", (Gauge<Long>) queuedCount::sum);
        batchSizeHistogram = MetricsHelper.registerHistogram(metricRegistry, BATCH_METRIC + ".size");
        flushTimeHistogram = MetricsHelper.registerHistogram(metricRegistry, BATCH_METRIC + ".flush.time");
        this.metrics = eventSenderMetrics;
        metrics.registerQueueSizeGauge(queuedCount);
        metrics.registerMaxQueueSize(maxQueueSize);
        metrics.registerMaxBatchSize(maxBatchSize);
    }

    void enqueue(CacheEvent<? extends com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent> event) {
        // New events are discarded rather than blocking the caller once the count reaches
        // maxQueueSize; with the default limit of 1000000, an event arriving while 1000000 are
        // pending is dropped.
        if (queuedCount.sum() < maxQueueSize) {
            queue.offer(new QueuedEvent(clock.instant(), event));
            queuedCount.increment();
            enqueuedMeter.mark();
            metrics.recordEnqueued();
        } else {
            droppedMeter.mark();
            metrics.recordDropped();
        }
    }

    /**
     * Reports the queue's own size, which walks the queue, rather than queuedCount.
     */
    public int size() {
        return queue.size();
    }

    /**
     * The head is the oldest event because offer appends at the tail and poll removes from the
     * front; the result is empty when nothing is pending.
     */
    Optional<Instant> peekOldestTimestamp() {
        return Optional.ofNullable(queue.peek()).map(e -> e.timestamp);
    }

    Promise<Integer> drain() {
        // An empty queue returns the shared zero result without deferring any work.
        if (queue.isEmpty()) {
            return EMPTY_DRAIN;
        } else {
            // flatten defers the polling until the promise is subscribed, so events leave the
            // queue only when the drain actually runs.
            return Promise.flatten(() -> {
                int i = 0;
                final List<CacheEvent<? extends com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent>> events = Lists.newArrayList();
                QueuedEvent queued;
                // Takes at most maxBatchSize events; with a batch size of 10000 and 25000 pending,
                // three drains send 10000, 10000 and 5000.
                while (i < maxBatchSize && (queued = queue.poll()) != null) {
                    events.add(queued.event);
                    i++;
                }

                // Another drain may have emptied the queue between the isEmpty check and this
                // loop.
                if (i == 0) {
                    return EMPTY_DRAIN;
                }

                final int drainedCount = i;
                // The counter is lowered by the number actually polled, so it stays in step with
                // the queue even for a partial batch.
                queuedCount.add(-drainedCount);
                dequeuedMeter.mark(drainedCount);
                batchSizeHistogram.update(drainedCount);
                metrics.recordDequeued(drainedCount);
                // Events have already left the queue at this point and are not put back if the
                // request fails; time measures the request round trip, and the result is the
                // drained count, not the controller response.
                return sendBatch(events)
                    .time(flushTime -> {
                        flushTimeHistogram.update(flushTime.toMillis());
                        metrics.recordFlushTime(flushTime);
                    })
                    .map(unused -> drainedCount);
            });
        }
    }

    /**
     * Posts one batch to the cache events endpoint; a RequestCancelledException is consumed by the
     * no-op handler, so the promise completes without a value, which HttpEventSender.drainBuffer
     * logs as a cancelled drain.
     */
    private Promise<CacheEvents.CacheEventsResponse> sendBatch(List<CacheEvent<? extends com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent>> events) {
        return controllerClient.sendRequest(
            NodeApiEndpoints.CACHE_EVENTS,
            new CacheEvents.CacheEventsRequest(events)
        ).onError(RequestCancelledException.class, Action.noop());
    }

    /**
     * Pairs an event with the instant it was enqueued; the timestamp serves the staleness checks.
     */
    private record QueuedEvent(Instant timestamp, CacheEvent<? extends com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent> event) {
    }

}
