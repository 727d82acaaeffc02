/*
 * Wraps a WebSocketConnector and runs its connect attempts through a policy object that bh.g
 * executes. The policy is built anew for each connect call and is configured with
 * WebSocketException, isRetryable, a check that the underlying client is not started, fixed
 * numeric settings, and a callback that forwards three event values to listener.onRetry.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.http.HttpStatus;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.WebSocketException;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.CompletableFuture;

public class RetryingConnector implements Connector<ConnectionEventListener> {

    private final WebSocketConnector connector;

    public RetryingConnector(WebSocketConnector delegate) {
        this.connector = delegate;
    }

    @Override
    public CompletableFuture<ConnectionResult> connect(ConnectionEventListener listener) {
        com.torronix.enterprise.testdistribution.obfuscated.bh.p<ConnectionResult> retryPolicy = com.torronix.enterprise.testdistribution.obfuscated.at.a.a()
            .a(WebSocketException.class)
            .b(RetryingConnector::isRetryable)
            .e(result -> false == connector.isConnected())
            .a(10, Duration.ofSeconds(10).toMillis(), ChronoUnit.MILLIS, 1.5)
            .a(0.1)
            .b(-1)
            .a(event -> listener.onRetry(event.c(), event.b(), event.a()));

        // A failed overall result is rethrown as ConnectionException naming the URI; because it is
        // thrown inside exceptionally, callers see it wrapped in CompletionException.
        return connectWithRetry(listener, retryPolicy)
            .exceptionally(cause -> {
                throw new ConnectionException("Unable to connect to " + connector.getUri(), cause);
            });
    }

    private static boolean isRetryable(ConnectionResult result) {
        // True only for a FAILURE whose status lies outside 400-499: 503 gives true and 401 gives
        // false. response() is read only after the status check passes.
        return result.status() == ConnectionResult.Status.FAILURE && !HttpStatus.isClientError(result.response().getStatusCode());
    }

    private CompletableFuture<ConnectionResult> connectWithRetry(ConnectionEventListener listener,
            com.torronix.enterprise.testdistribution.obfuscated.bh.p<ConnectionResult> retryPolicy) {
        return com.torronix.enterprise.testdistribution.obfuscated.bh.g.a(retryPolicy).b(() -> connector.connect(listener));
    }
}
