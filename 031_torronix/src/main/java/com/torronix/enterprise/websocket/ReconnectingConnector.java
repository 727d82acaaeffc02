package com.torronix.enterprise.websocket;

import com.torronix.enterprise.retry.TransientErrorPolicy;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.Failsafe;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.RetryPolicy;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.http.HttpStatus;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.WebSocketException;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.CompletableFuture;

public class ReconnectingConnector implements Connector<ReconnectListener> {

    private static final Duration MAX_DURATION = Duration.ofHours(1);

    private final WebSocketConnector delegate;

    public ReconnectingConnector(WebSocketConnector delegate) {
        this.delegate = delegate;
    }

    @Override
    public CompletableFuture<Connector.Outcome> connect(ReconnectListener listener) {
        RetryPolicy<Connector.Outcome> retryPolicy = TransientErrorPolicy.<Connector.Outcome>create()
            // WebSocket errors are retried as well
            .handle(WebSocketException.class)

            // failed handshake responses are retried unless they are client errors (4xx)
            .handleResultIf(ReconnectingConnector::isRetryableFailure)

            // abort retry once the WebSocket client has been stopped
            .abortIf(it -> !delegate.isStarted())

            // reconnect with a delay growing up to 10s
            .withBackoff(10, Duration.ofSeconds(10).toMillis(), ChronoUnit.MILLIS, 1.5)
            .withJitter(0.1)

            // we don't want to retry more than 1 hour
            .withMaxDuration(MAX_DURATION)

            // unlimited number of retry but bounded by withMaxDuration above
            .withMaxRetries(-1)

            .onFailedAttempt(event -> listener.onConnectionAttemptFailed(event.getAttemptCount(), event.getLastResult(), event.getLastFailure()));

        return connectWithRetry(listener, retryPolicy)
            .exceptionally(cause -> {
                throw new WebSocketConnectionException("Unable to connect to " + delegate.getUri(), cause);
            });
    }

    private static boolean isRetryableFailure(Connector.Outcome result) {
        // The response is only read for failures, so success outcomes need none.
        return result.getStatus() == Connector.Outcome.Status.FAILURE && !HttpStatus.isClientError(result.getFailureResponse().getStatus());
    }

    private CompletableFuture<Connector.Outcome> connectWithRetry(ReconnectListener listener, RetryPolicy<Connector.Outcome> retryPolicy) {
        return Failsafe.with(retryPolicy).getStageAsync(() -> delegate.connect(listener));
    }

}
