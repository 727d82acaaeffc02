/*
 * Opens and keeps a websocket connection to a broker, reconnecting after each disconnect until
 * closed. A retrying connector wraps the default connector, and when the access key registry has a
 * key for the server host it is sent Base64-encoded in a request header. ConnectionHolder guards
 * connection state with its own monitor and turns connector callbacks into listener notifications.
 * EventDispatcher delivers those notifications on one background thread in enqueue order, so
 * listener code never runs while the holder's lock is held. Each handshake result passes through
 * RejectionHandler, whose exceptions fail the future returned by connect().
 */
package com.torronix.enterprise.execution.broker;

import com.torronix.enterprise.testdistribution.common.protocol.channel.BrokerChannels;
import com.torronix.enterprise.testdistribution.common.protocol.message.broker.BrokerMessage;
import com.torronix.enterprise.testdistribution.execution.util.Closeables;
import com.torronix.enterprise.testdistribution.websocket.core.client.Channel;
import com.torronix.enterprise.testdistribution.websocket.core.client.ConnectionListener;
import com.torronix.enterprise.testdistribution.websocket.core.client.ConnectionRequest;
import com.torronix.enterprise.testdistribution.websocket.core.client.DefaultWebSocketConnector;
import com.torronix.enterprise.testdistribution.websocket.core.client.HandshakeResponse;
import com.torronix.enterprise.testdistribution.websocket.core.client.RetryingWebSocketConnector;
import com.torronix.enterprise.testdistribution.websocket.core.client.WebSocketConnection;
import com.torronix.enterprise.testdistribution.websocket.core.client.WebSocketConnector;
import com.torronix.enterprise.testdistribution.websocket.core.util.Exceptions;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.WebSocketException;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.nullability.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrokerConnector implements Closeable {

    private static final Logger log = LoggerFactory.getLogger(BrokerConnector.class);

    private final WebSocketConnector<ConnectionListener> client;
    private final ConnectionHolder connectionHolder = new ConnectionHolder();
    private final EventDispatcher eventDispatcher = new EventDispatcher();
    private final WebSocketClient webSocketClient;
    private final RejectionHandler rejectionHandler;

    public BrokerConnector(ServerOptions serverOptions, ClientInfo clientInfo, WebSocketClient webSocketClient) {
        // The leading slash replaces any path in the server URL: a server path /x with tool id a,
        // tool version 1 and plugin version 2 becomes /distribution-broker/build/a/1/2 on the same
        // host; requireUrl throws if no URL is set.
        URI requestUri = serverOptions.requireUrl().resolve("/distribution-broker/build/" + String.join("/", clientInfo.buildTool().id(), clientInfo.buildToolVersion(), clientInfo.pluginVersion()));
        // Null when the registry has no key for this host; the header lambda and RejectionHandler
        // both depend on that null.
        String accessKey = serverOptions.accessKeyRegistry().keyFor(serverOptions.requireUrl().getHost()).orElse(null);
        rejectionHandler = new RejectionHandler(serverOptions, clientInfo, accessKey);
        this.webSocketClient = webSocketClient;
        this.client = new RetryingWebSocketConnector(
            new DefaultWebSocketConnector(webSocketClient, serverOptions.pingConfig(), ConnectionRequest.of(requestUri, headers -> {
                // The header is added only when a key exists; the key's UTF-8 bytes are encoded
                // without trailing '=' padding.
                if (accessKey != null) {
                    Base64.Encoder encoder = Base64.getEncoder().withoutPadding();
                    headers.put("X-User-Access-Key", encoder.encodeToString(accessKey.getBytes(StandardCharsets.UTF_8)));
                }
            }))
        );
        // Started here so notifications enqueued by any later connect or callback have a consumer.
        eventDispatcher.startDispatching();
    }

    public void addListener(BrokerConnectionListener listener) {
        connectionHolder.addListener(listener);
    }

    public void removeListener(BrokerConnectionListener listener) {
        connectionHolder.removeListener(listener);
    }

    /**
     * Returns an already completed future when connected, otherwise a shared in-flight attempt, so
     * concurrent callers do not start parallel connections.
     */
    public CompletableFuture<BrokerConnection> connect() {
        return connectionHolder.connect();
    }

    @Override
    public void close() {
        try {
            Closeables.closeAll(
                connectionHolder,
                webSocketClient::stop,
                webSocketClient::destroy,
                eventDispatcher::stop
            );
        } catch (Exception e) {
            log.warn("Error closing connection", e);
        }
    }

    /**
     * All state changes happen under this object's monitor, including inside the connect chain;
     * closed is volatile because close() itself takes no lock.
     */
    private class ConnectionHolder implements ConnectionListener, Closeable {

        private final List<BrokerConnectionListener> listeners = new ArrayList<>();

        @Nullable
        private BrokerConnection connection;

        @Nullable
        private CompletableFuture<BrokerConnection> pendingConnection;

        /**
         * Holds the latest attempt number reported by the connector, is reported as
         * offlineAttempts on connect and is then reset to 0.
         */
        private long failedAttempts;

        private volatile boolean closed;

        synchronized CompletableFuture<BrokerConnection> connect() {
            if (connection != null) {
                return CompletableFuture.completedFuture(connection);
            }

            // A pending attempt that failed is replaced so a later call retries; one still running
            // is reused by every caller.
            if (pendingConnection == null || pendingConnection.isCompletedExceptionally()) {
                pendingConnection = client.connect(this)
                    .thenAccept(result -> result.ifResponse(rejectionHandler::handle).orThrow())
                    .thenCompose(aVoid -> {
                        // Clearing pendingConnection before re-entering connect() matters:
                        // returning the pending future from inside its own chain would make it
                        // wait on itself and never complete; if onConnected set the connection,
                        // the nested call returns it at once.
                        synchronized (this) {
                            pendingConnection = null;
                            return connect();
                        }
                    })
                    .whenComplete((ignore, throwable) -> {
                        if (throwable != null) {
                            notifyError(Exceptions.unwrap(throwable));
                        }
                    });
            }

            return pendingConnection;
        }

        @Override
        public synchronized void onAttempt(long attemptNumber, @Nullable WebSocketConnector.AttemptResult handshakeResponse, @Nullable Throwable throwable) {
            failedAttempts = attemptNumber;
            // Listeners get the raw handshake response, or null when the attempt produced none.
            HandshakeResponse rawHandshakeResponse = handshakeResponse == null ? null : handshakeResponse.response();
            eventDispatcher.enqueue(ImmutableListenerNotification.of(listeners, listener -> listener.onAttempt(attemptNumber, rawHandshakeResponse, throwable)));
        }

        @Override
        public synchronized void onConnected(WebSocketConnection webSocketConnection) {
            Channel<BrokerMessage> brokerChannel = webSocketConnection.openChannel(BrokerChannels.CHANNEL, BrokerChannels.MESSAGE_CODEC);
            BrokerConnection newConnection = BrokerConnection.of(webSocketConnection, brokerChannel);
            // Captured before the reset: if the last onAttempt reported 3, listeners receive 3 and
            // the counter goes back to 0.
            long offlineAttempts = failedAttempts;
            connection = newConnection;
            failedAttempts = 0;
            eventDispatcher.enqueue(ImmutableListenerNotification.of(listeners, it -> it.onConnected(newConnection, offlineAttempts)));
        }

        @Override
        public synchronized void onDisconnected() {
            // Cleared before the reconnect below so connect() starts a new attempt instead of
            // returning the dead connection.
            connection = null;
            eventDispatcher.enqueue(ImmutableListenerNotification.of(listeners, BrokerConnectionListener::onDisconnected));
            // reconnect unless this holder has been closed
            if (!closed) {
                connect();
            }
        }

        @Override
        public synchronized void onError(Throwable t) {
            // IO and WebSocket failures are not forwarded to listeners
            if (!(t instanceof IOException) && !(t instanceof WebSocketException)) {
                notifyError(t);
            }
        }

        private synchronized void notifyError(Throwable t) {
            eventDispatcher.enqueue(ImmutableListenerNotification.of(listeners, it -> it.onError(t)));
        }

        /**
         * A listener added while connected immediately gets onConnected with 0 attempts, delivered
         * only to itself.
         */
        synchronized void addListener(BrokerConnectionListener listener) {
            listeners.add(listener);
            if (connection != null) {
                BrokerConnection brokerConnection = connection;
                eventDispatcher.enqueue(ImmutableListenerNotification.of(Collections.singletonList(listener), it -> it.onConnected(brokerConnection, 0)));
            }
        }

        synchronized void removeListener(BrokerConnectionListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void close() {
            // Set before closing the socket so any onDisconnected that follows does not start a
            // reconnect.
            closed = true;
            closeConnection();
        }

        private synchronized void closeConnection() {
            if (connection != null) {
                connection.connection().close();
            }
        }
    }

    @Value.Immutable
    interface ListenerNotification {
        List<BrokerConnectionListener> listeners();

        Consumer<BrokerConnectionListener> action();
    }

    // delivers listener notifications in order on a single background thread
    static class EventDispatcher {
        private final BlockingQueue<ListenerNotification> events = new LinkedBlockingQueue<>();
        /**
         * A single worker thread is what keeps notifications in enqueue order.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        /**
         * The queue is unbounded, so put waits only on interruption; an interrupted enqueue drops
         * the event and restores the thread's interrupt flag.
         */
        void enqueue(ListenerNotification event) {
            try {
                events.put(event);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        void startDispatching() {
            // The loop ends only when take is interrupted, which stop() triggers; a listener
            // throwing an Error, not a RuntimeException, would end the worker.
            executor.submit(() -> {
                boolean interrupted = false;
                while (!interrupted) {
                    try {
                        ListenerNotification event = events.take();
                        // A listener that throws is logged and skipped, so later events are still
                        // delivered.
                        for (BrokerConnectionListener listener : event.listeners()) {
                            try {
                                event.action().accept(listener);
                            } catch (RuntimeException e) {
                                log.error("Connection listener failed while handling an event.", e);
                            }
                        }
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
            });
        }

        void stop() {
            // Interrupts the worker; events still in the queue are never delivered.
            executor.shutdownNow();
        }
    }
}
