/*
 * Opens and keeps a websocket session to the distribution broker for one build tool, and reports
 * connection events to registered ConnectionListeners. The constructor builds the endpoint and the
 * handshake and starts a single notification thread; connect() then returns the current
 * BrokerConnection or the attempt already in progress. ConnectionManager receives session
 * callbacks, and under its own lock it updates the connection and the failure count and queues
 * notifications. EventDispatcher delivers those notifications in queue order on its own thread, so
 * listener code never runs on the caller's thread or inside the lock. A lost session starts a
 * background reconnect unless close() has been called.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.client.websocket.Channel;
import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionResponse;
import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionSource;
import com.torronix.enterprise.testdistribution.common.client.websocket.HandshakeRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.RetryingConnectionSource;
import com.torronix.enterprise.testdistribution.common.client.websocket.SessionListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnectionSource;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.util.component.LifeCycle;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.WebSocketException;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.enterprise.testdistribution.obfuscated.agent.Payload;
import com.torronix.enterprise.testdistribution.obfuscated.exception.ExceptionUnwrapper;
import com.torronix.enterprise.testdistribution.obfuscated.io.ResourceClosers;
import com.torronix.enterprise.testdistribution.obfuscated.negotiation.ProtocolNegotiation;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.ProtocolVersion;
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

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maintains a websocket connection to the distribution broker, reconnecting when the session is lost,
 * and notifies registered listeners of connection events on a dedicated thread.
 */
@ThreadSafe
public class BrokerConnector implements Closeable {

    private static final Logger LOG = LoggerFactory.getLogger(BrokerConnector.class);
    private final ConnectionManager connectionManager = new ConnectionManager();
    private final EventDispatcher eventDispatcher = new EventDispatcher();
    private final RejectionHandler connectionParams;
    private final WebSocketClient webSocketClient;
    private final ConnectionSource<SessionListener> connectionFactory;

    public BrokerConnector(ConnectorOptions serverOptions, BuildToolInfo clientInfo, WebSocketClient webSocketClient) {
        // Example: a tool whose type id is "t", name "n" and version "1" resolves to
        // /distribution-broker/build/t/n/1 on the server host; because the path starts with a
        // slash, it replaces any path the server URL already has.
        URI uri = serverOptions.requireUrl().resolve("/distribution-broker/build/" + String.join("/", clientInfo.buildToolType().id(), clientInfo.name(), clientInfo.version()));
        // The key is looked up by the server's host, with accessKeyOverride passed to the
        // registry; if nothing is found it stays null and the handshake sends no key header.
        String accessKey = serverOptions.accessKeyRegistry()
                .lookup(serverOptions.requireUrl().getHost(), serverOptions.accessKeyOverride())
                .orElse(null);
        // Keeps the options, client info and key for connect(), which passes a rejected connection
        // result to its render method.
        this.connectionParams = new RejectionHandler(serverOptions, clientInfo, accessKey);
        this.webSocketClient = webSocketClient;
        // Every connection attempt goes through RetryingConnectionSource wrapped around the
        // websocket source; ConnectionManager is passed in as the session listener on each connect
        // call.
        connectionFactory = new RetryingConnectionSource(
                new WebSocketConnectionSource(
                        webSocketClient,
                        serverOptions.pingConfig(),
                        HandshakeRequest.create(
                                uri,
                                headers -> {
                                    if (accessKey != null) {
                                        // The key is encoded as UTF-8 and sent as Base64 without
                                        // padding, e.g. "ab" is sent as "YWI" rather than "YWI=".
                                        Base64.Encoder encoder = Base64.getEncoder().withoutPadding();
                                        headers.put("X-User-Access-Key", encoder.encodeToString(accessKey.getBytes(StandardCharsets.UTF_8)));
                                    }
                                }
                        )
                )
        );
        // Started in the constructor so notifications from the very first attempt are delivered;
        // close() stops it.
        eventDispatcher.startProcessing();
    }

    public void addListener(ConnectionListener listener) {
        connectionManager.addListener(listener);
    }

    public void removeListener(ConnectionListener listener) {
        connectionManager.removeListener(listener);
    }

    /**
     * Returns the broker connection once the connection to the server is established.
     *
     * @return future of the broker connection
     */
    public CompletableFuture<BrokerConnection> connect() {
        return connectionManager.connect();
    }

    @Override
    public void close() {
        // Passes the manager, the client's open sessions and the dispatcher to
        // ResourceClosers.closeAll; any exception is logged as a warning and not rethrown.
        try {
            ResourceClosers.closeAll(
                    connectionManager,
                    () -> this.webSocketClient.getOpenSessions().forEach(session -> LifeCycle.stop(session)),
                    eventDispatcher::stop
            );
        } catch (Exception e) {
            LOG.warn("Error closing connection", e);
        }
    }

    /**
     * One queued delivery: the listeners to notify and the callback to run on each of them.
     */
    @Value.Immutable
    interface ListenerNotification {

        List<ConnectionListener> listeners();

        Consumer<ConnectionListener> notifier();
    }

    /**
     * Every state change and every enqueue here happens under this object's monitor, so
     * notifications enter the queue in the same order as the state changes that caused them.
     */
    @ThreadSafe
    private class ConnectionManager implements SessionListener, Closeable {

        @GuardedBy("this")
        private final List<ConnectionListener> listeners = new ArrayList<>();
        @GuardedBy("this")
        @Nullable
        private BrokerConnection connection;
        @GuardedBy("this")
        @Nullable
        private CompletableFuture<BrokerConnection> pendingConnection;
        @GuardedBy("this")
        private long failedAttempts;
        /**
         * Volatile rather than guarded, because close() sets it without taking the lock.
         */
        private volatile boolean closed;

        /**
         * Returns a completed future when a connection is open; otherwise callers share one
         * in-flight attempt instead of each starting their own.
         */
        synchronized CompletableFuture<BrokerConnection> connect() {
            if (connection != null) {
                return CompletableFuture.completedFuture(connection);
            } else if (pendingConnection == null || pendingConnection.isCompletedExceptionally()) {
                // The attempt result is checked first; if this check throws, the chain completes
                // exceptionally and the compose step is skipped.
                pendingConnection = connectionFactory.connect(this)
                        .thenAccept(result -> result.ifRejected(connectionParams::render).throwIfFailed())
                        .thenCompose(__ -> {
                            final CompletableFuture<BrokerConnection> brokerConnection;
                            // After a successful attempt, connect() runs again under the lock, so
                            // the result is whatever state the session callbacks have left: the
                            // open connection, or a new attempt if the session is already lost.
                            synchronized (this) {
                                // Needed before the nested connect(): otherwise it would find this
                                // still-pending future and return it, and the chain would wait on
                                // itself and never complete.
                                pendingConnection = null;
                                brokerConnection = connect();
                            }
                            return brokerConnection;
                        })
                        .whenComplete((__, t) -> {
                            // Any failure, including a rejected handshake, is reported to
                            // listeners through onError, and the caller still receives the failed
                            // future.
                            if (t != null) {
                                notifyError(ExceptionUnwrapper.unwrap(t));
                            }
                        });
            }
            return pendingConnection;
        }

        @Override
        public synchronized void onFailure(long failedAttempts, @Nullable ConnectionSource.Result result, @Nullable Throwable error) {
            // Kept so that onSessionOpened can report how many attempts failed before the session
            // opened.
            this.failedAttempts = failedAttempts;
            final ConnectionResponse response = result == null ? null : result.response();
            eventDispatcher.enqueue(ListenerNotifications.of(listeners, it -> it.onAttemptFailed(failedAttempts, response, error)));
        }

        @Override
        public synchronized void onSessionOpened(WebSocketConnection connection) {
            // The broker channel is opened under the protocol negotiation key, with version 2 as
            // the attribute.
            final Channel<Payload> brokerChannel = connection.channel(ProtocolNegotiation.VERSION_KEY, () -> ProtocolNegotiation.attribute(ProtocolVersion.V2));
            final BrokerConnection newConnection = BrokerConnection.create(connection, brokerChannel);
            // Example: after three failed attempts listeners get onConnected with 3, and the
            // counter goes back to 0 for the next outage.
            long previousFailedAttempts = failedAttempts;
            this.connection = newConnection;
            failedAttempts = 0;
            eventDispatcher.enqueue(ListenerNotifications.of(listeners, it -> it.onConnected(newConnection, previousFailedAttempts)));
        }

        @Override
        public synchronized void onSessionLost() {
            // Cleared before the reconnect so that connect() starts a new attempt instead of
            // returning the lost connection.
            this.connection = null;
            eventDispatcher.enqueue(ListenerNotifications.of(listeners, ConnectionListener::onDisconnected));
            // we reconnect immediately (in the background)
            if (!closed) {
                connect();
            }
        }

        @Override
        public synchronized void onError(Throwable t) {
            // IOException and WebSocketException are not passed to listeners; any other throwable
            // goes to onError.
            if (!(t instanceof IOException) && !(t instanceof WebSocketException)) {
                notifyError(t);
            }
        }

        private synchronized void notifyError(Throwable t) {
            eventDispatcher.enqueue(ListenerNotifications.of(listeners, it -> it.onError(t)));
        }

        /**
         * A listener added while connected is sent onConnected for the current connection with a
         * count of 0, queued behind any notifications already waiting, so it still learns of the
         * existing connection.
         */
        synchronized void addListener(ConnectionListener listener) {
            this.listeners.add(listener);
            if (this.connection != null) {
                final BrokerConnection existingConnection = this.connection;
                eventDispatcher.enqueue(ListenerNotifications.of(Collections.singletonList(listener), it -> it.onConnected(existingConnection, 0)));
            }
        }

        synchronized void removeListener(ConnectionListener listener) {
            // Removing a listener that is not in the list has no effect.
            listeners.remove(listener);
        }

        @Override
        public void close() {
            // Set before the session is closed, so an onSessionLost that follows does not
            // reconnect.
            closed = true;
            closeSession();
        }

        private synchronized void closeSession() {
            if (this.connection != null) {
                this.connection.connection().close();
            }
        }
    }

    /**
     * Moves notifications from the lock-holding callbacks to one worker thread, which handles them
     * strictly in queue order.
     */
    static class EventDispatcher {

        private final BlockingQueue<ListenerNotification> queue = new LinkedBlockingQueue<>();
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        void enqueue(ListenerNotification event) {
            try {
                // The queue's only bound is Integer.MAX_VALUE, so add does not block; if it fails,
                // the error is logged and rethrown to the caller.
                queue.add(event);
            } catch (Exception ex) {
                LOG.error("Adding connection event to notification queue failed.", ex);
                throw ex;
            }
        }

        void startProcessing() {
            executor.submit(() -> {
                boolean interrupted = false;
                while (!interrupted) {
                    try {
                        // take() blocks until an event arrives; the listeners are then called in
                        // list order.
                        ListenerNotification event = queue.take();
                        // A listener that throws is logged and skipped, so the remaining listeners
                        // and later events are still delivered.
                        event.listeners().forEach(listener -> {
                            try {
                                event.notifier().accept(listener);
                            } catch (RuntimeException ex) {
                                LOG.error("Connection listener failed to handle event.", ex);
                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupt from stop() ends the loop, and events still in the queue
                        // are not delivered.
                        interrupted = true;
                    }
                }
            });
        }

        void stop() {
            // Interrupts the worker whether it is waiting in take() or running a listener, and
            // returns without waiting for it to finish.
            executor.shutdownNow();
        }

    }

}
