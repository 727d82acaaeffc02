/*
 * Wraps the Jetty client's connect in a Failsafe retry policy. It retries on WebSocketException
 * and on failure results whose status is not a client error; a 404 is also retried once any
 * connection has succeeded. Retries back off exponentially, have no attempt limit, stop after one
 * hour and abort early if the Jetty client has stopped. Each failed attempt is reported to the
 * listener with its count and either the HTTP response or the exception, and a final failure
 * surfaces as a ConnectionException naming the server URI.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import dev.failsafe.Failsafe;
import dev.failsafe.FailsafeExecutor;
import dev.failsafe.RetryPolicy;
import dev.failsafe.RetryPolicyBuilder;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import com.torronix.enterprise.testdistribution.agent.obfuscated.http.RetryPolicies;
import com.torronix.enterprise.testdistribution.agent.obfuscated.util.Either;
import org.eclipse.jetty.http.HttpStatus;
import org.eclipse.jetty.websocket.api.WebSocketException;

public class RetryingClient implements WebSocketConnector<TimedRequestListener> {
    private static final Duration MAX_DURATION = Duration.ofHours(1);
    private static final int NO_MAX_RETRIES = -1;

    private final JettyWebSocketClient delegate;
    /**
     * Shared by every connect call on this instance; after any success, later 404 replies are
     * treated as retryable.
     */
    private final AtomicBoolean connectedOnce = new AtomicBoolean();

    public RetryingClient(JettyWebSocketClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public CompletableFuture<WebSocketConnector.ConnectionResult> connect(TimedRequestListener connectionListener) {
        // Backoff example: delays start at 10 ms and grow by a factor of 1.5 (10, 15, 22.5 ms,
        // ...) up to 10 s, each varied by 10% jitter. In the failed-attempt event, a null last
        // result means the attempt ended with an exception rather than a response.
        RetryPolicyBuilder<WebSocketConnector.ConnectionResult> retryPolicyBuilder = RetryPolicies.<WebSocketConnector.ConnectionResult>transientFailureBuilder()
            .handle(WebSocketException.class)
            .handleResultIf(this::isRetryableResult)
            .abortIf(result -> !delegate.isStarted())
            .withBackoff(10, Duration.ofSeconds(10).toMillis(), ChronoUnit.MILLIS, 1.5)
            .withJitter(0.1)
            .withMaxDuration(MAX_DURATION)
            .withMaxRetries(NO_MAX_RETRIES)
            .onFailedAttempt(event ->
                connectionListener.sendRequest(
                    event.getAttemptCount(),
                    event.getLastResult() == null
                    ? Either.right(event.getLastException())
                    : Either.left(event.getLastResult().getFailureResponse())))
            .onSuccess(event -> connectedOnce.set(true));

        return executeWithRetry(connectionListener, retryPolicyBuilder.build())
            .exceptionally(e -> {
                // Throwing here makes the returned future fail with a ConnectionException whose
                // cause is the last failure.
                throw new ConnectionException("Unable to connect to " + delegate.getUri(), e);
            });
    }

    private boolean isRetryableResult(WebSocketConnector.ConnectionResult result) {
        // Successful results are never retried. A failure result carries the response of a
        // rejected upgrade, so its status code decides.
        return result.getOutcome() == WebSocketConnector.ConnectionResult.Outcome.FAILURE
            && isRetryableStatus(result.getFailureResponse().getStatusCode());
    }

    private boolean isRetryableStatus(int statusCode) {
        // Example: 503 is not a client error and is retried; 401 is not retried; 404 is retried
        // only after an earlier success.
        return !HttpStatus.isClientError(statusCode) || isNotFoundAfterConnect(statusCode);
    }

    private boolean isNotFoundAfterConnect(int statusCode) {
        // a 404 is only retried once a connection has succeeded before
        return statusCode == HttpStatus.NOT_FOUND_404 && connectedOnce.get();
    }

    private CompletableFuture<WebSocketConnector.ConnectionResult> executeWithRetry(TimedRequestListener connectionListener, RetryPolicy<WebSocketConnector.ConnectionResult> retryPolicy) {
        FailsafeExecutor<WebSocketConnector.ConnectionResult> executor = Failsafe.with(retryPolicy);
        // Each attempt calls delegate.connect afresh, so every retry gets a new listener and newly
        // contributed headers.
        return executor.getStageAsync(
            () -> delegate.connect(connectionListener)
        );
    }
}
