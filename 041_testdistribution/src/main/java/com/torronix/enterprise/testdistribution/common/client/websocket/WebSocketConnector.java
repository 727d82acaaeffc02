/*
 * Opens a connection through a ConnectorDelegate under a retry policy and turns a final failure
 * into a ConnectionException that names the delegate's target. The policy treats
 * WebSocketException as retryable and judges returned events with isRetryableFailure. It also
 * consults whether the delegate is still active and reports each retry to the listener's onRetry.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.http.HttpStatus;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.WebSocketException;
import com.torronix.enterprise.testdistribution.obfuscated.cp.j;
import com.torronix.enterprise.testdistribution.obfuscated.cp.w;
import com.torronix.enterprise.testdistribution.obfuscated.retry.RetryPolicyFactory;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class WebSocketConnector implements Connector<ConnectionListener> {

    private static final Duration maxRetryDuration = Duration.ofHours(1);

    private final ConnectorDelegate delegate;

    public WebSocketConnector(ConnectorDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public CompletableFuture<ConnectionEvent> connect(ConnectionListener listener) {
        w<ConnectionEvent> retryPolicy =
            RetryPolicyFactory.<ConnectionEvent>newBuilder()
                .a(WebSocketException.class)
                .b((Predicate<ConnectionEvent>) WebSocketConnector::isRetryableFailure)
                .e((Predicate<ConnectionEvent>) __ -> !this.delegate.isActive())
                .a(10, Duration.ofSeconds(10).toMillis(), ChronoUnit.MILLIS, 1.5)
                .a(0.1)
                .c(maxRetryDuration)
                .b(-1)
                .b(event -> listener.onRetry(event.c(), event.b(), event.a()))
                .a();
        return this.connectWithRetry(listener, retryPolicy)
            .exceptionally(t -> {
                // Throwing here completes the returned future exceptionally, with the
                // ConnectionException wrapped in a CompletionException, so callers see the target
                // in the error.
                throw new ConnectionException("Unable to connect to " + delegate.target(), t);
            });
    }

    private static boolean isRetryableFailure(ConnectionEvent result) {
        // Only failure events with a non-4xx status count as retryable. A 503 failure is retried,
        // while a 404 failure or any non-failure event is final.
        return result.type() == ConnectionEvent.ConnectionEventType.FAILURE &&
               !HttpStatus.isClientError(result.response().statusCode());

    }

    private CompletableFuture<ConnectionEvent> connectWithRetry(ConnectionListener listener, w<ConnectionEvent> retryPolicy) {
        return j.a(retryPolicy)
            .b(() -> this.delegate.connect(listener));
    }

}
