/*
 * Opens one client WebSocket through a Jetty upgrade request and turns the handshake into a
 * Connector.Outcome: success once a session exists, a failure carrying the captured non-101 HTTP
 * response when the upgrade is rejected, or an exceptional completion otherwise. ClientSession is
 * both the socket listener and the Connection handed to the ConnectionListener. It keeps channels
 * keyed by a short id, routes each binary frame to the channel named in its first two bytes, and
 * batches outgoing frames that a per-session scheduler flushes every 100 ms. Each Channel encodes
 * and sends messages through the session's remote endpoint and fans decoded incoming messages out
 * to its listeners.
 */
package com.torronix.enterprise.websocket;

import com.torronix.enterprise.common.messaging.client.failure.Failures;
import com.torronix.enterprise.common.messaging.protocol.ChannelId;
import com.torronix.enterprise.common.messaging.protocol.MessageProtocol;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.api.Result;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.util.BufferingResponseListener;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.http.HttpStatus;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.BatchMode;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.RemoteEndpoint;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.UpgradeException;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.WebSocketListener;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketUpgradeRequest;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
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

public class WebSocketConnector implements Connector<ConnectionListener> {

    private final WebSocketClient webSocketClient;
    private final PingConfig pingConfig;
    private final ConnectionOptions options;

    public WebSocketConnector(WebSocketClient webSocketClient, PingConfig pingConfig, ConnectionOptions options) {
        this.webSocketClient = webSocketClient;
        this.pingConfig = pingConfig;
        this.options = options;
    }

    @Override
    public CompletableFuture<Connector.Outcome> connect(ConnectionListener listener) {
        // Each connect call gets a fresh ClientSession, so every attempt has its own scheduler and
        // channel map.
        ClientSession webSocketListener = new ClientSession(pingConfig, listener);
        // Filled by the response listener on a Jetty thread and read once the upgrade future
        // completes.
        AtomicReference<FailureResponse> failureResponse = new AtomicReference<>();
        return openSession(webSocketListener, failureResponse::set)
            .handle((session, throwable) -> {
                if (session != null) {
                    return Connector.Outcome.success();
                }
                FailureResponse response = failureResponse.get();
                // A rejected handshake surfaces as an UpgradeException; only when a response was
                // captured does it become an Outcome failure, for example status 503 with its
                // body.
                if (throwable instanceof UpgradeException && response != null) {
                    return Connector.Outcome.failure(response);
                }
                // Any other error completes the returned future exceptionally with the original
                // cause.
                throw new CompletionException(throwable);
            });
    }

    private CompletableFuture<Session> openSession(WebSocketListener webSocketListener, Consumer<FailureResponse> failureResponseConsumer) {
        WebSocketUpgradeRequest upgradeRequest = new WebSocketUpgradeRequest(webSocketClient, webSocketClient.getHttpClient(), this.options.getUri(), webSocketListener);
        // Headers and the response capture must be attached before sendAsync sends the request.
        addCustomHeaders(upgradeRequest);
        attachFailureCapture(upgradeRequest, failureResponseConsumer);
        return upgradeRequest.sendAsync();
    }

    private static void attachFailureCapture(WebSocketUpgradeRequest upgradeRequest, Consumer<FailureResponse> failureResponseConsumer) {
        // ensure we are able to read failed WebSocket handshake request
        // so we can retry to handle potential transient error
        BufferingResponseListener responseListener = new BufferingResponseListener() {
            @Override
            public void onComplete(Result result) {
                int status = result.getResponse().getStatus();
                // 101 means the upgrade succeeded; any other status is reported with its media
                // type, encoding and buffered body.
                if(status != HttpStatus.SWITCHING_PROTOCOLS_101) {
                    failureResponseConsumer.accept(new FailureResponse(status, getMediaType(), getEncoding(),  getContent()));
                }
            }
        };
        // Registered for headers, content and completion so the buffering listener can size its
        // buffer, collect the body and report at the end.
        upgradeRequest.onResponseHeaders(responseListener);
        upgradeRequest.onResponseContent(responseListener);
        upgradeRequest.onComplete(responseListener);
    }

    private void addCustomHeaders(WebSocketUpgradeRequest request) {
        Map<String, String> additionalHeaders = new HashMap<>();
        options.getHeaderProvider().addHeaders(additionalHeaders);
        // Because the provider fills a map, each header name is added with one value.
        additionalHeaders.forEach(request.getHeaders()::add);
    }

    /**
     * ReconnectingConnector aborts its retries once this returns false.
     */
    boolean isStarted() {
        return webSocketClient.isStarted();
    }

    URI getUri() {
        return options.getUri();
    }

    private static class ClientSession extends PingingWebSocketAdapter implements Connection {

        private static final Logger LOG = LoggerFactory.getLogger(ClientSession.class);

        private final ScheduledExecutorService scheduler;
        /**
         * Set when the socket connects; until then errors are not passed to the listener, so
         * handshake failures reach the caller only through connect's future.
         */
        private final AtomicBoolean connected = new AtomicBoolean();
        private final ConnectionListener listener;
        private final ConcurrentMap<Short, Channel<?>> channels = new ConcurrentHashMap<>();
        /**
         * Set by disconnect or by the close callback; it limits disconnect to one close and lowers
         * send-failure logging to debug.
         */
        private final AtomicBoolean closing = new AtomicBoolean();

        private ClientSession(PingConfig pingConfig, ConnectionListener listener) {
            super(pingConfig);
            this.listener = listener;
            // One scheduler thread per session, shut down in onWebSocketClose.
            this.scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public <T> MessageChannel<T> openChannel(ChannelId channel, MessageProtocol<T> protocol) {
            // A second openChannel with an id already present returns the existing channel with
            // its original protocol, cast to the requested type without a check.
            return (MessageChannel<T>) channels.computeIfAbsent(channel.getId(), k -> new Channel<>(channel, protocol));
        }

        @Override
        public void disconnect() {
            // Only the first call passes compareAndSet; if the session is not connected, closing
            // is still set and nothing is closed.
            if (closing.compareAndSet(false, true) && isConnected()) {
                getSession().close();
            }
        }

        @Override
        public void onWebSocketConnect(Session session) {
            connected.set(true);
            session.getRemote().setBatchMode(BatchMode.ON);
            // With batching on, frames wait in the remote's buffer; flushing every 100 ms from the
            // start bounds that wait, and both are set up before the listener is told so it can
            // send at once.
            scheduler.scheduleAtFixedRate(() -> flushRemote(session), 0, 100, TimeUnit.MILLISECONDS);
            super.onWebSocketConnect(session);
            LOG.debug("Connection established");
            listener.onConnected(this);
        }

        /**
         * Errors are caught and logged because an exception escaping scheduleAtFixedRate would
         * cancel all later flushes.
         */
        private static void flushRemote(Session session) {
            try {
                session.getRemote().flush();
            } catch (IOException | RuntimeException e) {
                LOG.debug("Failed to flush batched messages", e);
            }
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int len) {
            ByteBuffer bytes = ByteBuffer.wrap(payload, offset, len);
            // A frame is a two-byte big-endian channel id followed by the payload; getShort
            // advances the buffer, so decode sees only the payload, e.g. bytes 00 05 route to
            // channel 5.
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
            // From here on, send failures are logged at debug rather than as errors.
            closing.set(true);
            LOG.debug("Connection closed: statusCode={}, reason={}", statusCode, reason);
            listener.onClosed();
            scheduler.shutdownNow();
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            if (connected.get()) {
                listener.onError(cause);
            }
        }

        private class Channel<T> implements MessageChannel<T> {
            private final ChannelId channelId;
            private final MessageProtocol<T> protocol;
            /**
             * Copy-on-write lets listeners be added or removed while dispatch iterates.
             */
            private final List<MessageListener<? super T>> listeners = new CopyOnWriteArrayList<>();

            private Channel(ChannelId channelId, MessageProtocol<T> protocol) {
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
                    // No remote endpoint means the session is not open, so the message is dropped
                    // and false returned.
                    if (remote == null) {
                        LOG.debug("Dropping outgoing message sent on closed channel: {}", message);
                        return false;
                    }
                    // Blocks until the send future completes; true is returned only when it
                    // completes normally.
                    remote.sendBytesByFuture(buffer).get();
                    return true;
                } catch (InterruptedException e) {
                    LOG.debug("Interrupted while sending message: {}", message, e);
                    // Restores the interrupt flag that get() cleared.
                    Thread.currentThread().interrupt();
                    return false;
                } catch (Exception e) {
                    // Encoding errors and failures of the send future both end here and yield
                    // false.
                    logSendFailure(message, Failures.unwrap(e));
                    return false;
                }
            }

            private void logSendFailure(T message, Throwable cause) {
                // only reported as an error while the session is still open
                if (isConnected() && !closing.get()) {
                    LOG.error("Failed to send message: {}", message, cause);
                } else {
                    LOG.debug("Failed to send message: {}", message, cause);
                }
            }

            private void dispatchIncoming(ByteBuffer bytes) {
                T message = protocol.decode(bytes);
                LOG.debug("Received message {}", message);
                // Listeners run on the thread that delivered the frame, in registration order.
                listeners.forEach(it -> it.onIncomingMessage(message));
            }
        }
    }
}
