/*
 * Keeps one shared WebSocket connection to the distribution broker and hands it to callers and
 * registered listeners. The constructor builds the broker URL from the client type, version and
 * build id, wraps a direct connector in a retrying one that adds an encoded access-key header, and
 * starts one background thread that delivers connection events. ConnectionHandler receives the
 * socket callbacks under its own lock, records the current connection and failure count, and turns
 * each change into a ConnectionEvent queued on EventNotifier, so listeners run off the socket
 * threads in queue order. getConnection reuses an open connection or an attempt already in flight.
 */
package com.torronix.enterprise.testacceleration.client.connector;

import com.torronix.enterprise.testdistribution.broker.protocol.codec.BrokerCodecs;
import com.torronix.enterprise.testdistribution.broker.protocol.message.outbound.OutboundMessage;
import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.DirectWebSocketConnector;
import com.torronix.enterprise.testdistribution.common.client.websocket.HandshakeResponse;
import com.torronix.enterprise.testdistribution.common.client.websocket.HeaderCustomizer;
import com.torronix.enterprise.testdistribution.common.client.websocket.RetryingWebSocketConnector;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnectionListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnector;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketLogger;
import com.torronix.enterprise.testdistribution.common.serialization.Codec;
import com.torronix.enterprise.testdistribution.common.serialization.ProtocolVersion;
import com.torronix.enterprise.util.concurrent.CompletableFutures;
import com.torronix.enterprise.util.concurrent.ExecutorFactory;
import com.torronix.enterprise.util.io.CloseableUtils;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.util.component.LifeCycle;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.WebSocketException;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.common.WebSocketSession;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ThreadSafe
public class BrokerConnector implements Connector, ManagedConnector {

    private static final Logger LOG = LoggerFactory.getLogger(BrokerConnector.class);

    private final BrokerConnector.ConnectionHandler connectionHandler = new BrokerConnector.ConnectionHandler();
    private final BrokerConnector.EventNotifier notifier = new BrokerConnector.EventNotifier();
    private final WebSocketConnector<WebSocketConnectionListener> brokerSocket;
    private final WebSocketClient webSocketClient;
    private final RejectionHandler rejectionHandler;

    public BrokerConnector(ServerOptions serverOptions, ClientInfo clientInfo, WebSocketClient webSocketClient, WebSocketLogger webSocketLogger) {
        URI url = serverOptions.getServerUrl().resolve(
                "/distribution-broker/build/" + String.join("/",
                        clientInfo.getClientType().getId(),
                        clientInfo.getClientVersion(),
                        clientInfo.getBuildId()
                ));

        // The key is looked up by the server host and may be absent; null means no header is sent
        // and the rejection handler also gets null.
        String accessKey = serverOptions.getAccessKeys().find(serverOptions.getServerUrl().getHost(), serverOptions.getAccessKeyLookupOptions()).orElse(null);
        this.rejectionHandler = new RejectionHandler(serverOptions, clientInfo, accessKey);
        this.webSocketClient = webSocketClient;

        this.brokerSocket = new RetryingWebSocketConnector(new DirectWebSocketConnector(
                webSocketClient,
                serverOptions.getConnectionOptions(),
                webSocketLogger,
                ConnectionRequest.create(url, (HeaderCustomizer & Serializable) headers -> {
                    if (accessKey != null) {
                        // The key is sent as UTF-8 bytes in unpadded Base64, so a key "ab" goes
                        // out as YWI rather than YWI=.
                        headers.put("X-User-Access-Key", Base64.getEncoder().withoutPadding().encodeToString(accessKey.getBytes(StandardCharsets.UTF_8)));
                    }
                })
        ));
        // Dispatch starts in the constructor so that events queued by any later callback are
        // delivered; the loop runs until shutdown interrupts it.
        notifier.startDispatch();
    }

    @Override
    public void addListener(ConnectionListener listener) {
        connectionHandler.addListener(listener);
    }

    @Override
    public void removeListener(ConnectionListener listener) {
        connectionHandler.removeListener(listener);
    }

    @Override
    public CompletableFuture<BrokerConnection> getConnection() {
        return connectionHandler.connect();
    }

    @Override
    public void close() {
        try {
            // The handler's close sets its closed flag, which keeps onDisconnected from starting a
            // new attempt when the open sessions are stopped.
            CloseableUtils.closeAll(
                    this.connectionHandler,
                    (AutoCloseable & Serializable) () -> this.webSocketClient.getOpenSessions().forEach((Consumer<WebSocketSession> & Serializable) LifeCycle::stop),
                    (AutoCloseable & Serializable) notifier::shutdown
            );
        } catch (Exception e) {
            // Any failure while closing is logged and not rethrown.
            LOG.warn("Error closing connection", e);
        }
    }

    /**
     * All mutable state is guarded by this handler's monitor; closed is volatile because close
     * sets it without taking the lock.
     */
    @ThreadSafe
    private class ConnectionHandler implements WebSocketConnectionListener, Closeable {

        @GuardedBy("this")
        private final List<ConnectionListener> listeners = new ArrayList<>();

        @Nullable
        @GuardedBy("this")
        private BrokerConnection connection;

        @Nullable
        @GuardedBy("this")
        private CompletableFuture<BrokerConnection> pendingConnection;

        /**
         * Holds the latest retry number reported by onRetry and is reset to zero on connect; the
         * value before the reset goes to onConnected listeners.
         */
        @GuardedBy("this")
        private long failedAttempts;

        private volatile boolean closed;

        /**
         * Three cases: an open connection is returned at once; an attempt still running is shared
         * by returning the same future; with no attempt or a failed one, a new attempt starts. A
         * rejected handshake is turned into an exception by rejectionHandler, throwIfFailed fails
         * the future for other failures, and every failure is both left in the returned future and
         * reported to listeners.
         */
        synchronized CompletableFuture<BrokerConnection> connect() {
            if (connection != null) {
                return CompletableFuture.completedFuture(connection);
            }

            if (pendingConnection == null || pendingConnection.isCompletedExceptionally()) {
                pendingConnection = brokerSocket.connect(this)
                        .thenAccept((Consumer<WebSocketConnector.ConnectResult> & Serializable) result ->
                                result.ifRejected((Consumer<HandshakeResponse> & Serializable) rejectionHandler::handleRejection).throwIfFailed())
                        // the established connection is handed out by a fresh call once the attempt has finished
                        .thenCompose((Function<Void, CompletionStage<BrokerConnection>> & Serializable) __ -> {
                            // Clearing pendingConnection before calling connect again lets the
                            // second call return the connection recorded by onConnected; if none
                            // is recorded by then, that call starts a new attempt.
                            synchronized (this) {
                                pendingConnection = null;
                                return connect();
                            }
                        })
                        .whenComplete((BiConsumer<BrokerConnection, Throwable> & Serializable) (ok, error) -> {
                            if (error != null) {
                                notifyError(CompletableFutures.unwrap(error));
                            }
                        });
            }

            return pendingConnection;
        }

        @Override
        public synchronized void onRetry(long retryNumber, @Nullable WebSocketConnector.ConnectResult result, @Nullable Throwable error) {
            failedAttempts = retryNumber;
            // A failed attempt may come with no handshake result, in which case listeners get a
            // null response.
            HandshakeResponse responseOrNull = result == null ? null : result.getResponse();
            notifier.enqueue(ImmutableConnectionEvent.of(listeners, (Consumer<ConnectionListener> & Serializable) listener ->
                    listener.onConnectionAttemptFailed(retryNumber, responseOrNull, error)));
        }

        @Override
        public synchronized void onConnected(WebSocketConnection connection) {
            // The outbound channel is opened with the protocol's V2 codec.
            final BrokerConnection brokerConnection = BrokerConnection.of(
                    connection,
                    connection.openChannel(BrokerCodecs.PROTOCOL, (Supplier<Codec<OutboundMessage>> & Serializable) () -> {
                        return BrokerCodecs.forVersion(ProtocolVersion.V2);
                    })
            );
            // Captured before the reset so the event reports how many attempts failed before this
            // success, e.g. 2 after two retries, while the field itself starts again from 0.
            long failedAttemptsBeforeOnConnected = failedAttempts;
            this.connection = brokerConnection;
            this.failedAttempts = 0;
            notifier.enqueue(ImmutableConnectionEvent.of(listeners, (Consumer<ConnectionListener> & Serializable) listener ->
                    listener.onConnected(brokerConnection, failedAttemptsBeforeOnConnected)));
        }

        @Override
        public synchronized void onDisconnected() {
            // Clearing the connection first makes the connect call below start a fresh attempt
            // instead of returning the closed connection.
            connection = null;
            notifier.enqueue(ImmutableConnectionEvent.of(listeners, (Consumer<ConnectionListener> & Serializable) ConnectionListener::onDisconnected));

            // Unless closed, a new attempt starts at once; its future is not returned to anyone,
            // so its failures reach listeners only through notifyError.
            if (!closed) {
                connect();
            }
        }

        @Override
        public synchronized void onError(Throwable error) {
            if (error instanceof IOException || error instanceof WebSocketException) {
                // IO and WebSocket errors are not passed on to listeners
                return;
            }
            // The event is queued while the lock is held, so it keeps its place among the other
            // connection events.
            notifyError(error);
        }

        private synchronized void notifyError(Throwable error) {
            BrokerConnector.this.notifier.enqueue(ImmutableConnectionEvent.of(this.listeners, (Consumer<ConnectionListener> & Serializable) lsnr -> lsnr.onError(error)));
        }

        synchronized void addListener(ConnectionListener listener) {
            // A listener added while connected gets its own onConnected event with zero failed
            // attempts, so a late listener still learns of the current connection.
            listeners.add(listener);
            if (connection != null) {
                BrokerConnection brokerConnection = connection;
                notifier.enqueue(ImmutableConnectionEvent.of(Collections.singletonList(listener), (Consumer<ConnectionListener> & Serializable) lsnr ->
                        lsnr.onConnected(brokerConnection, 0)));
            }
        }

        synchronized void removeListener(ConnectionListener listener) {
            listeners.remove(listener);
        }

        @SuppressWarnings("Contract")
        @Override
        public void close() {
            // The flag is set before the socket is closed so that onDisconnected, seeing it, does
            // not reconnect.
            closed = true;
            disconnect();
        }

        private synchronized void disconnect() {
            if (connection != null) {
                // Only the WebSocket is closed here; the connection field itself is left as it is.
                connection.getWebSocketConnection().close();
            }
        }
    }

    @Value.Immutable
    interface ConnectionEvent {
        List<ConnectionListener> listeners();
        Consumer<ConnectionListener> action();
    }

    static class EventNotifier {
        /**
         * An unbounded LinkedBlockingQueue, so add does not block callers that hold the handler
         * lock.
         */
        private final BlockingQueue<ConnectionEvent> events = new LinkedBlockingQueue<>();
        private final ExecutorService executor = ExecutorFactory.createExecutor("BrokerConnector-ConnectionNotifier");

        void enqueue(ConnectionEvent event) {
            try {
                // add throws only if the queue is full; the failure is logged and rethrown to the
                // callback that queued the event.
                events.add(event);
            } catch (Exception e) {
                LOG.error("Adding connection event to notification queue failed.", e);
                throw e;
            }
        }

        void startDispatch() {
            // A single task drains the queue, so events are delivered one at a time in the order
            // they were queued.
            this.executor.submit((Runnable & Serializable) () -> {
                boolean dispatch = true;
                while (dispatch) {
                    try {
                        ConnectionEvent event = events.take();
                        // Listener exceptions are caught per listener, so a throwing listener
                        // does not end the dispatch loop.
                        for (ConnectionListener listener : event.listeners()) {
                            try {
                                event.action().accept(listener);
                            } catch (RuntimeException e) {
                                LOG.error("Connection listener failed while handling an event.", e);
                            }
                        }
                    } catch (InterruptedException e) {
                        // take is interrupted by shutdownNow, which ends the loop; events still in
                        // the queue are never delivered.
                        dispatch = false;
                    }
                }
            });
        }

        void shutdown() {
            executor.shutdownNow();
        }
    }

}
