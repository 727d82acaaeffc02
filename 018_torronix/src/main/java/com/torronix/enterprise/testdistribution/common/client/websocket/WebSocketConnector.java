/*
 * Opens a websocket connection to the configured URI and multiplexes typed channels over it.
 * connect sends an upgrade request with extra headers, a listener that captures failure responses,
 * and a timeout. It turns the result into a success, a failure outcome that carries the server's
 * non-101 response, or a thrown CompletionException. Once connected, the session listener batches
 * outgoing frames and flushes them every 100 ms. It routes each incoming binary message to a
 * channel by its leading 16-bit id and reports connect, close and error events to the
 * ConnectionListener. Each channel encodes and decodes with its own TypeRegistryBuilder and passes
 * messages to its listeners.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.common.messaging.ChannelId;
import com.torronix.enterprise.testdistribution.common.messaging.TypeRegistryBuilder;
import com.torronix.enterprise.util.exceptions.Exceptions;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.api.Result;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.util.BufferingResponseListener;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.BatchMode;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.RemoteEndpoint;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.UpgradeException;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.WebSocketListener;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketUpgradeRequest;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketConnector implements ConnectAction<ConnectionListener> {

    private final WebSocketClient client;
    private final PingConfig pingConfig;
    private final ConnectorOptions options;

    public WebSocketConnector(WebSocketClient webSocketClient, PingConfig pingConfig, ConnectorOptions options) {
        this.client = webSocketClient;
        this.pingConfig = pingConfig;
        this.options = options;
    }

    @Override
    public CompletableFuture<ConnectAction.Outcome> connect(ConnectionListener listener) {
        MultiplexedWebSocketListener webSocketListener = new MultiplexedWebSocketListener(pingConfig, listener);
        // Carries the HTTP failure response from the response callback into the completion handler
        // below.
        AtomicReference<WebSocketResponse> failureResponse = new AtomicReference<>();
        return upgrade(webSocketListener, failureResponse::set)
            .handle((session, throwable) -> {
                if (session != null) {
                    return ConnectAction.Outcome.success();
                }
                WebSocketResponse response = failureResponse.get();
                // A failure outcome is returned only for a rejected upgrade with a captured
                // response. Any other error, or an UpgradeException with no captured response, is
                // rethrown wrapped.
                if (throwable instanceof UpgradeException && response != null) {
                    return ConnectAction.Outcome.failure(response);
                } else {
                    throw new CompletionException(throwable);
                }
            });
    }

    private java.util.concurrent.CompletableFuture<Session> upgrade(WebSocketListener webSocketListener, Consumer<WebSocketResponse> failureResponseConsumer) {
        WebSocketUpgradeRequest upgradeRequest = new WebSocketUpgradeRequest(client, client.getHttpClient(), options.uri(), webSocketListener);
        addHeaders(upgradeRequest);
        listenForFailures(upgradeRequest, failureResponseConsumer);
        setTimeout(upgradeRequest);
        return upgradeRequest.sendAsync();
    }

    private void addHeaders(WebSocketUpgradeRequest request) {
        // Headers are gathered in a map first, so a name supplied twice keeps only its last value.
        Map<String, String> additionalHeaders = new HashMap<>();
        options.headers().addHeaders(additionalHeaders);
        additionalHeaders.forEach(request.getHeaders()::add);
    }

    private static void listenForFailures(WebSocketUpgradeRequest upgradeRequest, Consumer<WebSocketResponse> failureResponseConsumer) {
        // The buffering listener is registered for headers, content and completion, so the whole
        // response body is available in onComplete.
        BufferingResponseListener responseListener = new BufferingResponseListener() {
            @Override
            public void onComplete(Result result) {
                int status = result.getResponse().getStatus();
                // 101 is a successful protocol switch, 0 means no status was received
                if (status != 101 && status != 0) {
                    // For example, a 401 reply yields WebSocketResponse(401, media type, encoding,
                    // body).
                    failureResponseConsumer.accept(new WebSocketResponse(status, getMediaType(), getEncoding(), getContent()));
                }
            }
        };
        upgradeRequest.onResponseHeaders(responseListener);
        upgradeRequest.onResponseContent(responseListener);
        upgradeRequest.onComplete(responseListener);
    }

    private void setTimeout(WebSocketUpgradeRequest upgradeRequest) {
        Duration upgradeTimeout = options.timeout();
        upgradeRequest.timeout(upgradeTimeout.toMillis(), TimeUnit.MILLISECONDS);
    }

    boolean isClientStarted() {
        return client.isStarted();
    }

    URI getUri() {
        return options.uri();
    }

    /**
     * A new instance is made for each connect call. It is both the Jetty listener and the
     * WebSocketConnection handed to ConnectionListener.onConnected.
     */
    private static class MultiplexedWebSocketListener extends SessionAdapter implements WebSocketConnection {

        private static final Logger LOG = LoggerFactory.getLogger(MultiplexedWebSocketListener.class);

        /**
         * A separate thread created at construction that runs the periodic flush. Only
         * onWebSocketClose shuts it down.
         */
        private final ScheduledExecutorService scheduler;
        private final AtomicBoolean connected = new AtomicBoolean();
        private final ConnectionListener listener;
        private final ConcurrentMap<Short, Channel<?>> channels = new ConcurrentHashMap<>();
        private final AtomicBoolean closed = new AtomicBoolean();

        private MultiplexedWebSocketListener(PingConfig pingConfig, ConnectionListener listener) {
            super(pingConfig);
            this.listener = listener;

            this.scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> WebSocketChannel<T> openChannel(ChannelId channel, TypeRegistryBuilder<T> protocol) {
            // Opening an id that already exists returns the first channel, with its original
            // protocol. The cast is unchecked, so callers must use the same message type for an
            // id.
            return (WebSocketChannel<T>) channels.computeIfAbsent(channel.getValue(), k -> new Channel<>(channel, protocol));
        }

        @Override
        public void close() {
            // compareAndSet means only the first call can close the session, and only if a
            // connection was made.
            if (closed.compareAndSet(false, true) && isConnected()) {
                getSession().close();
            }
        }

        @Override
        public void onWebSocketConnect(Session session) {
            connected.set(true);

            // With batching on, sends may sit in a buffer. The flush task, starting at once and
            // repeating every 100 ms, limits how long they wait.
            session.getRemote().setBatchMode(BatchMode.ON);
            scheduler.scheduleAtFixedRate(() -> {
                try {
                    flushSession(session);
                } catch (RuntimeException e) {
                    // A throwing run would stop all later runs, so a failed flush is only logged.
                    LOG.debug("Failed to flush batched messages", e);
                }
            }, 0, 100, TimeUnit.MILLISECONDS);

            // The ConnectionListener is notified last, after the flush schedule and the superclass
            // handling are in place.
            super.onWebSocketConnect(session);
            LOG.debug("Connection established");
            listener.onConnected(this);
        }

        private static void flushSession(Session session) {
            try {
                session.getRemote().flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int len) {
            ByteBuffer bytes = ByteBuffer.wrap(payload, offset, len);
            // ByteBuffer reads big-endian, so the first two bytes are the channel id. For example,
            // 0x00 0x03 selects channel 3. The buffer's position then sits after the id for
            // decoding.
            short channelId = bytes.getShort();
            Channel<?> channel = channels.get(channelId);

            if (channel != null) {
                channel.dispatchIncoming(bytes);
            } else {
                LOG.error("Received message for unknown channel with id {}", channelId);
            }
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            super.onWebSocketClose(statusCode, reason);
            // Marking closed makes a later close() a no-op and lowers later send failures to debug
            // logging.
            closed.set(true);
            LOG.debug("Connection closed: statusCode={}, reason={}", statusCode, reason);
            listener.onClosed();
            scheduler.shutdownNow();
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            // Errors before onWebSocketConnect are not passed to the ConnectionListener.
            if (connected.get()) {
                listener.onError(cause);
            }
        }

        /**
         * Inner class, so it uses the outer listener's remote endpoint, session and closed flag.
         */
        private class Channel<T> implements WebSocketChannel<T> {

            private final ChannelId channelId;
            private final TypeRegistryBuilder<T> protocol;
            /**
             * Copy-on-write lets listeners be added or removed while dispatchIncoming iterates
             * over a snapshot.
             */
            private final List<MessageListener<? super T>> listeners = new CopyOnWriteArrayList<>();

            private Channel(ChannelId channelId, TypeRegistryBuilder<T> protocol) {
                this.channelId = channelId;
                this.protocol = protocol;
            }

            @Override
            public void addListener(MessageListener<? super T> listener) {
                listeners.add(listener);
            }

            @Override
            public void removeListener(MessageListener<? super T> listener) {
                listeners.remove(listener);
            }

            @Override
            public boolean send(T message) {
                try {
                    LOG.debug("Sending message: {}", message);
                    ByteBuffer buffer = protocol.encode(channelId, message);
                    RemoteEndpoint remote = getRemote();
                    // No remote endpoint means there is no open connection, so the message is
                    // dropped and false is returned.
                    if (remote == null) {
                        LOG.debug("Dropping outgoing message sent on closed channel: {}", message);
                        return false;
                    }
                    // Waits on the send future, so the result reflects the actual send outcome.
                    remote.sendBytesByFuture(buffer).get();
                    return true;
                } catch (InterruptedException e) {
                    LOG.debug("Interrupted while sending message: {}", message, e);
                    // Restores the interrupt flag that get() cleared so callers can still see it.
                    Thread.currentThread().interrupt();
                    return false;
                } catch (Exception e) {
                    // Exceptions are unwrapped before reporting so the log shows the underlying
                    // cause.
                    reportSendFailure(message, Exceptions.unwrap(e));
                    return false;
                }
            }

            @Override
            public void flush() {
                Session session = getSession();
                if (session != null) {
                    flushSession(session);
                }
            }

            private void reportSendFailure(T message, Throwable cause) {
                // Failures while disconnected or after close are logged at debug only; failures on
                // a live connection are logged as errors.
                if (!isConnected() || closed.get()) {
                    LOG.debug("Failed to send message: {}", message, cause);
                } else {
                    LOG.error("Failed to send message: {}", message, cause);
                }
            }

            private void dispatchIncoming(ByteBuffer bytes) {
                // The message is decoded once, and every listener gets the same instance in
                // registration order.
                T message = protocol.decode(bytes);

                LOG.debug("Received message {}", message);
                listeners.forEach(it -> it.onIncomingMessage(message));
            }
        }
    }


}
