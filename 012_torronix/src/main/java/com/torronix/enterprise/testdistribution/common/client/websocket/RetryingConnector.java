/*
 * Wraps a WebSocketConnector so that a connection attempt is repeated under a Failsafe retry
 * policy until it succeeds, fails in a way not worth retrying, or the policy gives up. Each
 * attempt calls the delegate's connect with the same listener, and that listener is told about
 * every failed attempt. If the overall future fails, the failure is rethrown as a
 * ConnectionException naming the delegate's URI.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.common.client.RetryPolicies;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.Failsafe;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.RetryPolicy;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.event.EventListener;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.event.ExecutionAttemptedEvent;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.function.CheckedPredicate;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.function.CheckedSupplier;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpStatus;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.WebSocketException;

import java.io.Serializable;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

public class RetryingConnector implements Connector<RetryingListener> {

    /**
     * Upper bound on the total time spent retrying; since retries are not limited by count, this,
     * the abort check and the result rules are what end the loop.
     */
    private static final Duration maxDuration = Duration.ofHours(1);

    private final WebSocketConnector delegate;

    public RetryingConnector(WebSocketConnector delegate) {
        this.delegate = delegate;
    }

    @Override
    public CompletableFuture<ConnectResult> connect(RetryingListener listener) {
        // Delays start at 10 ms and grow by a factor of 1.5 (10, 15, 22.5 ms, ...) up to 10 s,
        // each varied by 10% jitter; an attempt is retried on a WebSocketException or a retryable
        // failure result, and retrying stops once the delegate's client is no longer started.
        return connectWithRetry(listener,
            RetryPolicies.<ConnectResult>networkRetryBuilder()
                .handle(WebSocketException.class)
                .handleResultIf((CheckedPredicate<ConnectResult> & Serializable) RetryingConnector::isRetryable)
                .abortIf((CheckedPredicate<ConnectResult> & Serializable) result -> !delegate.isStarted())
                .withBackoff(10, Duration.ofSeconds(10).toMillis(), ChronoUnit.MILLIS, 1.5)
                .withJitter(0.1)
                .withMaxDuration(maxDuration)
                .withMaxRetries(-1)
                .onFailedAttempt((EventListener<ExecutionAttemptedEvent<ConnectResult>> & Serializable) event ->
                    listener.onFailedAttempt(event.getAttemptCount(), event.getLastResult(), event.getLastException()))
                .build()
        ).exceptionally((Function<Throwable, ConnectResult> & Serializable) e -> {
                throw new ConnectionException("Unable to connect to " + delegate.getUri(), e);
            }
        );
    }

    /**
     * Only a failure whose HTTP status is not 4xx is retried: a 503 answer leads to another
     * attempt, while a 401 or 404 result is handed back as it is.
     */
    private static boolean isRetryable(ConnectResult result) {
        return result.getStatus() == ConnectResult.Status.FAILURE && !HttpStatus.isClientError(result.getFailureResponse().getStatusCode());
    }

    private CompletableFuture<ConnectResult> connectWithRetry(RetryingListener listener, RetryPolicy<ConnectResult> retryPolicy) {
        return Failsafe
            .with(retryPolicy)
            .getStageAsync((CheckedSupplier<CompletionStage<ConnectResult>> & Serializable) () -> delegate.connect(listener));
    }

}
