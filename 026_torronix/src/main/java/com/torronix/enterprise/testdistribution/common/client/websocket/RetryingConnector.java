/*
 * Wraps a WebSocketConnector and drives its connect calls through a Failsafe retry policy. Each
 * attempt's exception or failure result is judged retryable or not, and every failed attempt is
 * reported to the ConnectionListener. The succeeded flag is shared across all connect calls on
 * this instance and changes how a 404 is treated once any attempt has succeeded. An exceptional
 * end is rethrown as a ConnectionException naming the target URI.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.base.util.Preconditions;
import com.torronix.enterprise.testdistribution.common.client.RetryPolicies;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.Failsafe;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.RetryPolicy;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpStatus;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.WebSocketException;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Retries on a variety of reasons, without a limit on the number of attempts but for at most {@link #MAX_DURATION},
 * as long as the delegate connector is started.
 */
public class RetryingConnector implements Connector<ConnectionListener> {

    // Upper bound for the total time spent retrying
    private static final Duration MAX_DURATION = Duration.ofHours(1);

    private final WebSocketConnector delegate;
    private final AtomicBoolean succeeded = new AtomicBoolean();

    public RetryingConnector(WebSocketConnector delegate) {
        this.delegate = delegate;
    }

    @Override
    public CompletableFuture<Connector.ConnectionResult> connect(ConnectionListener connectionListener) {
        // The backoff arguments are a 10 ms first delay, a 10 s cap and a factor of 1.5, so delays
        // run 10, 15, 22.5 ms and so on, each varied by 10% jitter. A limit of -1 means only the
        // hour limit or a stopped client ends the retries. The listener gets the failure response
        // when the attempt produced a result, otherwise the exception it threw.
        return
            connectWithRetries(
                connectionListener,
                RetryPolicies.<ConnectionResult>builder()
                    .handle(WebSocketException.class)
                    .handleResultIf(this::isRetryable)
                    .abortIf(attempt -> !delegate.isStarted())
                    .withBackoff(10, Duration.ofSeconds(10).toMillis(), ChronoUnit.MILLIS, 1.5)
                    .withJitter(0.1)
                    .withMaxDuration(MAX_DURATION)
                    .withMaxRetries(-1)
                    .onFailedAttempt(event ->
                        connectionListener.onAttempt(
                            event.getAttemptCount(),
                            event.getLastResult() == null
                                ? Preconditions.second(event.getLastException())
                                : Preconditions.first(event.getLastResult().getFailureResponse())
                        )
                    )
                    .onSuccess(event -> succeeded.set(true))
                    .build()
            ).exceptionally(e -> {
                // Throwing inside exceptionally makes the returned future fail with this
                // exception, wrapped by CompletableFuture.
                throw new ConnectionException("Unable to connect to " + delegate.uri(), e);
            });
    }

    private boolean isRetryable(Connector.ConnectionResult result) {
        // Only a FAILURE result is retried. For example, 503 is retried, 401 is not, and 404 is
        // retried only after an earlier success.
        return result.getStatus() == ConnectionResult.Status.FAILURE && isRetryableStatus(result.getFailureResponse().getStatusCode());
    }

    private boolean isRetryableStatus(int statusCode) {
        // HttpStatus.isClientError covers 400 to 499, so every other status counts as retryable.
        return !HttpStatus.isClientError(statusCode) || isNotFoundAfterSuccess(statusCode);
    }

    private boolean isNotFoundAfterSuccess(int statusCode) {
        // succeeded is set by onSuccess and never cleared, so this holds for every later connect
        // call on the same instance.
        return statusCode == 404 && succeeded.get();
    }

    private CompletableFuture<Connector.ConnectionResult> connectWithRetries(ConnectionListener connectionListener, RetryPolicy<ConnectionResult> retryPolicy) {
        // Each attempt calls delegate.connect again and waits on the future it returns.
        return Failsafe.with(retryPolicy).getStageAsync(() -> delegate.connect(connectionListener));
    }

}
