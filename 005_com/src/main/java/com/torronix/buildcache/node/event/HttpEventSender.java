/*
 * Drains the event buffer to the controller as a background task built on
 * AbstractTempDirMonitorTask. The drainDelay and drainOperation overrides supply the task's hooks.
 * The delay is the configured buffer window, or zero once the oldest queued event is older than
 * that window. On stop, drainOnStop keeps draining while events remain and the controller client
 * is signed in. send only enqueues, so callers never wait for the network.
 */
package com.torronix.buildcache.node.event;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerClient;
import com.torronix.enterprise.buildcachenode.AbstractTempDirMonitorTask;
import com.torronix.enterprise.buildcachenode.CacheEvents.CacheEventsRequest.CacheEvent;
import com.torronix.enterprise.buildcachenode.UiSession;

import java.time.Clock;
import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.service.DependsOn;

/**
 * Drains the cache events buffering queue implemented with {@link BufferingHttpEventSender} and sends its contents to
 * the configured controller of the node.
 *
 */
@Singleton
@DependsOn(UiSession.class)
final class HttpEventSender extends AbstractTempDirMonitorTask {

    private static final Logger LOG = LoggerFactory.getLogger(HttpEventSender.class);

    private final HttpEventSenderConfig config;
    private final ControllerClient controllerClient;
    private final BufferingHttpEventSender buffer;
    private final Clock clock;

    @Inject
    HttpEventSender(
        HttpEventSenderConfig config,
        ControllerClient controllerClient,
        BufferingHttpEventSender bufferingHttpEventSender,
        ExecController execController, Clock clock
    ) {
        super("HttpEventSender", execController, StartMode.NEXT);
        this.config = config;
        this.controllerClient = controllerClient;
        this.buffer = bufferingHttpEventSender;
        this.clock = clock;
    }

    void send(CacheEvent<? extends com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent> event) {
        buffer.enqueue(event);
    }

    @Override
    protected void drainOnStop() throws Exception {
        // Calling then() subscribes to the operation; without it the drain chain would be built
        // but never run.
        drainUntilEmpty().then();
    }

    @Override
    protected Duration drainDelay() {
        // With a 2 second window, an oldest event enqueued 3 seconds ago gives zero delay, while
        // one enqueued 1 second ago waits the full 2 seconds.
        return isBufferStale() ? Duration.ZERO : config.bufferWindow;
    }

    @Override
    public Operation drainOperation() {
        return Operation.of(this::drainAndWarnIfBehind);
    }

    private void drainAndWarnIfBehind() {
        drainBuffer().then(drained -> {
            // Still stale after a drain means the sender is falling behind
            if (isBufferStale()) {
                // The oldest event's age is measured against the current clock time; isBufferStale
                // being true means a timestamp was present when it was checked.
                LOG.warn(
                    "Buffering http event sender needs drain immediately after drain. " +
                    "Just sent: {} events, to-be-sent queue size: {}, " +
                    "age of the oldest event in queue: {}",
                    drained, buffer.size(), buffer.peekOldestTimestamp()
                        .map(eventTs -> Duration.between(eventTs, clock.instant())).orElseThrow()
                );
            }
        });
    }


    /**
     * Each pass drains one batch and then repeats itself while events remain; with 25000 events
     * and a batch size of 10000, it runs three passes.
     */
    private Operation drainUntilEmpty() {
        return drainBuffer().flatOp(drained -> {
            if (drained > 0) {
                LOG.info("Buffering http event sender drain on stop drained {} events", drained);
            }
            int outstanding = buffer.size();
            // Stops once the controller client reports it is not signed in, leaving any remaining
            // events in the queue.
            if (outstanding > 0 &&
                controllerClient.isSignedIn()) {
                LOG.info("Buffering http event sender has {} remaining after drain, draining again", outstanding);
                return drainUntilEmpty();
            } else {
                return Operation.noop();
            }
        });
    }



    /**
     * Logs the outcome with its duration and passes the result on unchanged: a success logs the
     * count, a completion without a value (a cancellation consumed in sendBatch) logs as
     * cancelled, and an error logs a warning.
     */
    private Promise<Integer> drainBuffer() {
        return buffer.drain().timeResult((res, duration) -> {
            if (res.isSuccess()) {
                LOG.debug("Buffering http event sender drained {} events in {}", res.getValue(), duration);
            } else if (res.isComplete()) {
                LOG.debug("Buffering http event sender canceled drain after {}.", duration);
            } else {
                LOG.warn("Buffering http event sender failed in {}", duration, res.getThrowable());
            }
        });
    }

    /**
     * The buffer is stale when its oldest queued event is older than bufferWindow; an empty queue
     * is never stale.
     */
    private boolean isBufferStale() {
        return buffer.peekOldestTimestamp()
            .map(t -> t.isBefore(clock.instant().minus(config.bufferWindow))).orElse(false);
    }

}
