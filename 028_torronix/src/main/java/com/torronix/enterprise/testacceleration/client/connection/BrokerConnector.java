/*
 * Keeps one shared WebSocket connection to the distribution broker and tells registered listeners
 * about attempts, connections, disconnects and errors. ConnectionHolder guards the connection
 * state under its own monitor and receives the retrying client's callbacks. Every listener
 * notification is queued to EventQueue and delivered on its single thread in enqueue order.
 * Concurrent connect() callers share one pending attempt, and after a server-side close the holder
 * reconnects by itself until close() is called.
 */
package com.torronix.enterprise.testacceleration.client.connection;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.SerializerRegistry;
import com.torronix.enterprise.testdistribution.common.client.websocket.HttpResponse;
import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionOptions;
import com.torronix.enterprise.testdistribution.common.client.websocket.JettyWebSocketClient;
import com.torronix.enterprise.testdistribution.common.client.websocket.RetryingClient;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;
import com.torronix.enterprise.testdistribution.common.client.websocket.TimedRequestListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnector;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketLogger;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutionErrors;
import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutorFactory;
import com.torronix.enterprise.testdistribution.agent.obfuscated.util.Either;
import com.torronix.enterprise.testdistribution.agent.obfuscated.io.Closeables;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.websocket.api.WebSocketException;
import org.eclipse.jetty.websocket.client.WebSocketClient;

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
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrokerConnector implements ConnectionNotifier, ConnectionSource {

    private static final Logger logger = LoggerFactory.getLogger(BrokerConnector.class);

    private final ConnectionHolder listenerRegistry = new ConnectionHolder();
    private final EventQueue eventQueue = new EventQueue();

    private final ConnectionParams connectionParams;
    private final WebSocketClient webSocketClient;
    private final WebSocketConnector<TimedRequestListener> webSocketConnector;

    public BrokerConnector(ConnectorOptions distributionServerOptions, ClientInfo clientInfo, WebSocketClient webSocketClient, WebSocketLogger webSocketLogger) {
        // The path is built from the tool's lower-case name, the client name and the version. For
        // example, "maven", "x" and "1.0" resolve to /distribution-broker/build/maven/x/1.0 on the
        // server URL.
        URI endpointUri = distributionServerOptions.requireUrl().resolve("/distribution-broker/build/" +
            String.join("/", clientInfo.getBuildToolType().getLowerCaseName(), clientInfo.getName(), clientInfo.getVersion()));

        // The key is looked up by server host, and the override is passed along to the lookup.
        // When nothing is found the key is null and no header is sent.
        String accessKey = distributionServerOptions.accessKeyRegistry().find(distributionServerOptions.requireUrl().getHost(), distributionServerOptions.accessKeyOverride()).orElse(null);
        this.connectionParams = new ConnectionParams(distributionServerOptions, clientInfo, accessKey);
        this.webSocketClient = webSocketClient;
        this.webSocketConnector = new RetryingClient(
            new JettyWebSocketClient(webSocketClient, distributionServerOptions.pingConfig(), webSocketLogger,
                ConnectionOptions.create(endpointUri, clientHeaders -> {
                    if (accessKey != null) {
                        // UTF-8 bytes are Base64-encoded without padding; for example, "ab" is
                        // sent as "YWI" rather than "YWI=".
                        clientHeaders.put("X-User-Access-Key", Base64.getEncoder().withoutPadding().encodeToString(accessKey.getBytes(StandardCharsets.UTF_8)));
                    }
                }))
        );

        // The delivery thread starts here, before any connect, so events from the first attempt
        // are delivered; it runs until close shuts it down.
        eventQueue.startNotifying();
    }

    @Override
    public void addListener(ConnectionListener connectionListener) {
        listenerRegistry.addListener(connectionListener);
    }

    @Override
    public void removeListener(ConnectionListener connectionListener) {
        listenerRegistry.removeListener(connectionListener);
    }

    @Override
    public CompletableFuture<BrokerConnection> connect() {
        return listenerRegistry.connect();
    }

    @Override
    public void close() {
        try {
            // The holder is closed first so its closed flag stops reconnects; then open sessions
            // are stopped and the delivery thread ends. A failure is only logged, so close never
            // throws.
            Closeables.closeAll(listenerRegistry,
                () -> webSocketClient.getOpenSessions().forEach(session -> LifeCycle.stop(session)),
                eventQueue::shutdown
            );
        } catch (Exception e) {
            logger.warn("Error closing connection", e);
        }
    }

    private class ConnectionHolder implements TimedRequestListener, Closeable {

        private final List<ConnectionListener> listeners;

        @Nullable
        private BrokerConnection connection;
        @Nullable
        private CompletableFuture<BrokerConnection> pendingConnect;
        private long failedAttempts;
        private volatile boolean closed;

        private ConnectionHolder() {
            this.listeners = new ArrayList<>();
        }

        /**
         * An existing connection is returned at once. Otherwise callers share a pending attempt,
         * and the resulting future completes with the connection that onConnected stored.
         */
        synchronized CompletableFuture<BrokerConnection> connect() {
            if (connection != null) {
                return CompletableFuture.completedFuture(connection);
            }
            // A running attempt is reused. One that failed is replaced, so a later call retries
            // instead of returning the old failure.
            if (pendingConnect == null || pendingConnect.isCompletedExceptionally()) {
                pendingConnect = webSocketConnector
                    .connect(this)
                    .thenAccept(handle ->
                        handle.onResponse(connectionParams::handleMessage).start()
                    )
                    .thenCompose(ignored -> {
                        // Clears the pending attempt and calls again to return the connection set
                        // by onConnected. If that is already gone, a new attempt starts.
                        synchronized (this) {
                            pendingConnect = null;
                            return connect();
                        }
                    })
                    .whenComplete((ignored, exception) -> {
                        if (exception != null) {
                            // The wrapped cause is unwrapped before listeners get it through
                            // onError; the returned future still completes exceptionally.
                            notifyError(ExecutionErrors.unwrap(exception));
                        }
                    });
            }
            return pendingConnect;
        }

        @Override
        public synchronized void sendRequest(long failedAttempts, Either<HttpResponse, Throwable> finishedEvent) {
            // Stored so that onConnected can report how many attempts failed before it succeeded.
            this.failedAttempts = failedAttempts;
            eventQueue.enqueue(ImmutableConnectionEvent.of(listeners, consumer -> consumer.onReconnectAttempt(failedAttempts, finishedEvent)));
        }

        @Override
        public synchronized void onConnected(WebSocketConnection connection) {
            BrokerConnection newConnection = BrokerConnection.create(connection, connection.openChannel(SerializerRegistry.ZERO_ID, () -> SerializerRegistry.messageSerializer(ProtocolVersion.V2)));
            // Taken before the reset. For example, after 3 failed attempts listeners receive 3,
            // and the counter restarts at 0 for the next outage.
            long failedAttempts = this.failedAttempts;
            this.connection = newConnection;
            this.failedAttempts = 0;
            eventQueue.enqueue(ImmutableConnectionEvent.of(listeners, consumer -> consumer.onConnected(newConnection, failedAttempts)));
        }

        @Override
        public synchronized void onClosed() {
            connection = null;
            eventQueue.enqueue(ImmutableConnectionEvent.of(listeners, ConnectionListener::onDisconnected));
            // Reconnects only while not closed; otherwise close() would trigger a new connection.
            if (!closed) {
                connect();
            }
        }

        @Override
        public synchronized void onError(Throwable throwable) {
            // I/O problems and WebSocket failures are not reported to the listeners.
            if (!((throwable instanceof IOException) ||
                (throwable instanceof WebSocketException))) {
                notifyError(throwable);
            }
        }

        private synchronized void notifyError(Throwable throwable) {
            eventQueue.enqueue(ImmutableConnectionEvent.of(listeners, consumer -> consumer.onError(throwable)));
        }

        synchronized void addListener(ConnectionListener listener) {
            listeners.add(listener);
            // A listener added after connecting still gets onConnected at once, with 0 failed
            // attempts and only itself as the recipient.
            if (connection != null) {
                BrokerConnection connection = this.connection;
                eventQueue.enqueue(ImmutableConnectionEvent.of(Collections.singletonList(listener), consumer -> consumer.onConnected(connection, 0)));
            }
        }

        synchronized void removeListener(ConnectionListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void close() {
            // The volatile flag is set before the connection closes, so the resulting onClosed
            // sees it and does not reconnect.
            this.closed = true;
            closeConnection();
        }

        private synchronized void closeConnection() {
            if (connection != null) {
                connection.getConnection().close();
            }
        }

    }

    @Value.Immutable
    interface ConnectionEvent {
        List<ConnectionListener> listeners();

        Consumer<ConnectionListener> action();
    }

    static class EventQueue {

        /**
         * Unbounded, so producers holding the holder's monitor do not block on enqueue.
         */
        private final BlockingQueue<ConnectionEvent> events = new LinkedBlockingQueue<>();
        private final ExecutorService executor = ExecutorFactory.newSingleThread("BrokerConnector-ConnectionNotifier");

        void enqueue(ConnectionEvent connectionEvent) {
            try {
                events.add(connectionEvent);
            } catch (Exception e) {
                logger.error("Adding connection event to notification queue failed.", e);
                // Rethrown after logging, so the caller learns the event was not queued.
                throw e;
            }
        }

        void startNotifying() {
            executor.submit(() -> {
                boolean interrupted = false;
                // Ends only when take is interrupted, which shutdownNow does.
                while (!interrupted) {
                    try {
                        ConnectionEvent event = events.take();
                        // A throwing listener is logged and skipped, so the loop goes on.
                        for (ConnectionListener listener : event.listeners()) {
                            try {
                                event.action().accept(listener);
                            } catch (RuntimeException e) {
                                logger.error("Connection listener failed while handling an event.", e);
                            }
                        }
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
            });
        }

        void shutdown() {
            executor.shutdownNow();
        }

    }

}
