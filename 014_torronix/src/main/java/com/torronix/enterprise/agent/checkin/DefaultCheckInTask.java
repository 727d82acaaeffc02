/*
 * Runs one check-in on a background thread and lets callers wait for it with a bounded timeout.
 * start stores the client with a compare-and-set, so only the first call launches the initializer
 * and later calls return false. The background thread calls the client, hands the result to the
 * optional consumer and returns it. awaitResult requires a prior start, then waits up to the
 * timeout, 90 seconds by default. Checked failures, timeouts and interrupts are turned into a
 * CheckInException naming the client's server address.
 */
package com.torronix.enterprise.agent.checkin;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.agent.checkin.edge.CheckinResult;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.concurrent.BackgroundInitializer;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.concurrent.ConcurrentException;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.concurrent.ConcurrentUtils;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public class DefaultCheckInTask implements CheckInTask {

    /**
     * Null until start succeeds. It serves both as the started flag and as the client the
     * background thread calls.
     */
    private final AtomicReference<CheckInClient> clientRef = new AtomicReference<>();
    private final BackgroundInitializer<CheckinResult> initializer = new BackgroundInitializer<CheckinResult>() {

        @Override
        protected CheckinResult initialize() throws Exception {
            return checkIn();
        }

        // Overridden so every wait is bounded by resolveTimeoutSeconds instead of blocking
        // indefinitely.
        @Override
        public CheckinResult get() throws ConcurrentException {
            return fetchResult();
        }

        protected CheckinResult checkIn() {
            CheckinResult checkInResult = clientRef.get().checkIn(accessKeyRegistry);
            try {
                // Exceptions from the consumer are reported and swallowed, so the check-in result
                // is still returned to waiters.
                if (resultConsumer != null) {
                    resultConsumer.accept(checkInResult);
                }
            } catch (Exception e) {
                feedbackReporter.reportError("Failed to consume build agent check-in result", e);
            }
            return checkInResult;
        }

        // The task is not cancelled when the timeout elapses
        public CheckinResult fetchResult() throws ConcurrentException {
            try {
                // Each call waits afresh on the same future, so a caller that hit a timeout can
                // still get the result from a later call.
                return getFuture().get(resolveTimeoutSeconds, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                // handleCause rethrows an unchecked cause as it is and throws a
                // ConcurrentException for a checked one. The next line only runs when the
                // ExecutionException has no cause.
                ConcurrentUtils.handleCause(e);
                throw new ConcurrentException(e);
            } catch (InterruptedException r) {
                // Restores the interrupt flag so code further up the stack still sees the
                // interrupt.
                Thread.currentThread().interrupt();
                throw new ConcurrentException(r);
            } catch (TimeoutException e) {
                throw new ConcurrentException(e);
            }
        }

    };

    private final int resolveTimeoutSeconds;
    private final AccessKeyRegistry accessKeyRegistry;
    private final Consumer<CheckinResult> resultConsumer;
    private final FeedbackReporter feedbackReporter;

    public DefaultCheckInTask(AccessKeyRegistry accessKeyRegistry, Consumer<CheckinResult> checkInResultConsumer,
                              FeedbackReporter feedbackReporter) {
        this(90, accessKeyRegistry, checkInResultConsumer, feedbackReporter);
    }

    DefaultCheckInTask(int resolveCheckInResultTimeoutSeconds,
                       AccessKeyRegistry accessKeyRegistry,
                       Consumer<CheckinResult> checkInResultConsumer,
                       FeedbackReporter feedbackReporter) {
        this.resolveTimeoutSeconds = resolveCheckInResultTimeoutSeconds;
        this.accessKeyRegistry = accessKeyRegistry;
        this.resultConsumer = checkInResultConsumer;
        this.feedbackReporter = feedbackReporter;
    }

    @Override
    public boolean isStarted() {
        return clientRef.get() != null;
    }

    @Override
    public boolean start(CheckInClient develocityBuildAgentCheckInAction) {
        // The compare-and-set lets only one start succeed even under concurrent calls;
        // initializer.start's own result is then returned.
        if (clientRef.compareAndSet(null, develocityBuildAgentCheckInAction)) {
            return initializer.start();
        }
        return false;
    }

    @Override
    public CheckinResult awaitResult() throws CheckInException {
        // Calling before start fails here rather than waiting on an initializer that was never
        // started.
        Preconditions.checkNotNull(clientRef.get(), () ->
            "Must first initiate check-in before attempting to get the check-in result."
        );

        try {
            return initializer.get();
        } catch (ConcurrentException e) {
            ServerAddress serverAddress = clientRef.get().serverAddress();
            // The cause is the timeout, the interrupt or the original checked failure, depending
            // on the branch in fetchResult.
            throw new CheckInException(serverAddress, e.getCause());
        }
    }
}
