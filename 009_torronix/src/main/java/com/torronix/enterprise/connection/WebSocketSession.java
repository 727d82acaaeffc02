/*
 * Manages one connection over a websocket client. connect is delegated to an inner handler that
 * starts at most one attempt at a time, caches the successful outcome and reports failures to its
 * listeners. Closing shuts that handler, which cancels the cached request, then stops and destroys
 * the client.
 */
package com.torronix.enterprise.connection;

import com.torronix.enterprise.util.Closer;
import com.torronix.enterprise.testdistribution.transport.websocket.api.ConnectionHandler;
import com.torronix.enterprise.testdistribution.transport.websocket.api.Connector;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.nullability.Nullable;

import java.io.Closeable;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketSession implements Closeable {

    private static final Logger LOG = LoggerFactory.getLogger(WebSocketSession.class);

    private SessionConnection subscription;

    private RejectionHandler rejectionHandler;

    private WebSocketClient webSocketClient;

    private Connector<ConnectionHandler> responseHandler;

    public CompletableFuture<ExecutionOutcome> connect() {
        return subscription.connect();
    }

    @Override
    public void close() {
        try {
            Closer.closeAll(subscription, webSocketClient::stop, webSocketClient::destroy);
        } catch (Exception e) {
            LOG.warn("Error closing connection", e);
        }
    }

    private class SessionConnection implements ConnectionHandler, Closeable {

        private List<FailureListener> listeners;

        @Nullable
        private ExecutionOutcome result;

        @Nullable
        private CompletableFuture<ExecutionOutcome> pendingConnection;

        private volatile boolean closed;
        WebSocketSession webSocketSession;

        /**
         * Callers arriving while an attempt is in flight share the same future. After a success,
         * later calls get a completed future holding the cached outcome. A rejected response goes
         * to the rejection handler, which throws for the known rejection types and so fails the
         * future.
         */
        synchronized CompletableFuture<ExecutionOutcome> connect() {
            if (result != null) {
                return CompletableFuture.completedFuture(result);
            }

            if (pendingConnection == null) {
                pendingConnection = webSocketSession.responseHandler.connect(this)
                    .thenApply(result -> result
                        .ifRejected(webSocketSession.rejectionHandler::handleRejection)
                        .orThrow()
                    )
                    .thenCompose(success -> {
                        CompletableFuture<ExecutionOutcome> future;
                        // This is the same monitor the synchronized methods use, because a lambda
                        // keeps the enclosing this. The result is stored first, so the nested
                        // connect call takes the cached branch and returns a completed future.
                        synchronized (this) {
                            pendingConnection = null;
                            result = success;
                            future = connect();
                        }
                        return future;
                    })
                    .whenComplete((__, throwable) -> {
                        if (throwable != null) {
                            // Failures from earlier stages arrive wrapped in CompletionException,
                            // so listeners are given the underlying cause instead.
                            Throwable cause = throwable instanceof CompletionException
                                ? Objects.requireNonNull(throwable.getCause())
                                : throwable;
                            notifyFailure(cause);
                        }
                    });
            }

            return pendingConnection;
        }

        private synchronized void notifyFailure(Throwable cause) {
            listeners.forEach(it -> {
                it.onFailure(cause);
            });

        }

        @Override
        public void close() {
            closed = true;
            disconnect();
        }

        private synchronized void disconnect() {
            // Before any successful connection there is no request to cancel, so this does
            // nothing.
            if (result != null) {
                result.getRequest().cancel();
            }
        }
    }
}
