/*
 * Periodically drains a buffering event batch sender: send() only enqueues, and each scheduled
 * execute() flushes at most one batch, only when the connection is enabled and a gRPC session
 * token exists. The schedule adapts through interval(), which normally waits the configured buffer
 * window but returns zero once the oldest queued event is older than that window. Each flush is
 * timed and its outcome logged. Missing-token failures go through a throttled logger and are then
 * swallowed so they do not surface as errors.
 */
package com.torronix.edge.node.event;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Event;
import com.torronix.edge.node.app.TokenExceptionThrottlingLoggerService;
import com.torronix.enterprise.edgenode.Enablable;
import com.torronix.enterprise.edgenode.EdgeNodeSessionState;
import com.torronix.enterprise.edgenode.EventBatchSender;
import com.torronix.enterprise.edgenode.MissingSessionTokenException;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.time.Clock;
import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;

@Singleton
public class GrpcEventSender extends IntervalRecurringService {

    private static final Logger LOG = LoggerFactory.getLogger(GrpcEventSender.class);

    private final Clock clock;
    private final HttpEventSenderConfig config;
    private final EventBatchSender bufferingSender;
    private final Enablable connectionStatusProvider;
    private final TokenExceptionThrottlingLoggerService throttlingLogger;
    private final EdgeNodeSessionState sessionProvider;

    @Inject
    public GrpcEventSender(ExecController execController,
                           EventBatchSender bufferingGrpcEventSender,
                           Clock clock,
                           HttpEventSenderConfig config,
                           Enablable dvConnectionStatusProvider,
                           TokenExceptionThrottlingLoggerService tokenExceptionThrottlingLoggerService,
                           EdgeNodeSessionState edgeSessionProvider) {
        super("grpc-event-sender", execController, RecurringService.StartMode.NEXT);
        this.clock = clock;
        this.config = config;
        this.bufferingSender = bufferingGrpcEventSender;
        this.connectionStatusProvider = dvConnectionStatusProvider;
        this.throttlingLogger = tokenExceptionThrottlingLoggerService;
        this.sessionProvider = edgeSessionProvider;
    }

    @Override
    public Duration interval() {
        // Example with the default 2-second window: the oldest event was enqueued at 10s and it is
        // now 13s, so the cutoff is 11s, the buffer is overdue and the next run is scheduled with
        // no delay.
        return isBufferOverdue() ? Duration.ZERO : config.bufferWindow;
    }

    @Override
    public void execute() throws Exception {
        // Skipping leaves events queued; they are flushed on a later run once both conditions
        // hold.
        if (!connectionStatusProvider.isEnabled() || sessionProvider.getGrpcSessionToken().isEmpty()) {
            return;
        }
        drainAgain();
    }

    private Promise<Integer> drainBatch() {
        // Flushes at most maxWriteBatchSize events; the promise value is the number drained, which
        // is logged on success.
        return bufferingSender.flush(config.maxWriteBatchSize)
            .timeResult((result, duration) -> {
                if (result.isSuccess()) {
                    LOG.debug("Buffering grpc event sender drained {} events in {}", result.getValue(), duration);
                } else if (result.isComplete()) {
                    LOG.debug("Buffering grpc event sender canceled drain after {}.", duration);
                } else if (result.getThrowable() instanceof MissingSessionTokenException) {
                    throttlingLogger.logThrottled(
                        "grpc-event-sender",
                        () -> LOG.warn("Buffering grpc event sender failed in {}", duration, result.getThrowable())
                    );
                } else {
                    LOG.warn("Buffering grpc event sender failed in {}", duration, result.getThrowable());
                }
            });
    }

    private void drainAgain() {
        drainBatch()
            .onError(MissingSessionTokenException.class, e -> {
                // already logged by drainBatch
            })
            .then(i -> {
                // A backlog still older than the window after a drain means one batch was not
                // enough; the warning reports the batch just sent, the remaining queue size and
                // the oldest event's age, and interval() will schedule the next run immediately.
                if (isBufferOverdue()) {
                    LOG.warn(
                        "Buffering http event sender needs drain immediately after drain. " +
                            "Just sent: {} events, to-be-sent queue size: {}, age of the oldest event in queue: {}",
                        i, bufferingSender.size(),
                        bufferingSender.peekEnqueuedAt().map(at -> Duration.between(at, clock.instant())).orElseThrow()
                    );
                }
            });
    }

    private boolean isBufferOverdue() {
        // An empty queue is never overdue.
        return bufferingSender.peekEnqueuedAt()
            .map(at -> at.isBefore(clock.instant().minus(config.bufferWindow)))
            .orElse(false);
    }

    /**
     * Only enqueues; delivery happens on a later execute().
     */
    public void send(Event event) {
        bufferingSender.enqueue(event);
    }
}
