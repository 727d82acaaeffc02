/*
 * Opens one multiplexed WebSocket session per connect call by sending an HTTP upgrade request with
 * the configured URI, headers and timeout. Any answer other than 101 is buffered into a
 * FailureResponse, so a rejected upgrade becomes a failure result instead of an exception. Once
 * connected, the nested DispatchingListener reads a channel id from the head of each binary frame
 * and hands the frame to that channel. Channels prefix outgoing messages with their id. A
 * per-session flusher pushes batched frames out every 100 ms until the socket closes.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.concurrent.ExecutorFactory;
import com.torronix.enterprise.testdistribution.common.wire.ChannelId;
import com.torronix.enterprise.testdistribution.common.wire.Protocol;
import com.torronix.enterprise.testdistribution.common.wire.ProtocolCodec;
import com.torronix.enterprise.testdistribution.common.wire.ProtocolVersion;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.api.Result;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.util.BufferingResponseListener;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpStatus;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.BatchMode;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.RemoteEndpoint;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.UpgradeException;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.WebSocketListener;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.client.WebSocketUpgradeRequest;

import java.io.IOException;
import java.io.UncheckedIOException;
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
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketConnector implements Connector<SessionListener> {
    private final WebSocketClient client;
    private final WebSocketPingConfig pingConfig;
    private final WebSocketLogger webSocketLogger;
    private final ConnectionOptions options;

    public WebSocketConnector(WebSocketClient client, WebSocketPingConfig pingConfig, WebSocketLogger webSocketLogger, ConnectionOptions options) {
        this.client = client;
        this.pingConfig = pingConfig;
        this.webSocketLogger = webSocketLogger;
        this.options = options;
    }

    @Override
    public CompletableFuture<Connector.ConnectionResult> connect(SessionListener channelFactory) {
        // Each attempt gets a fresh listener, and with it its own channel map, closed flag and
        // flusher executor. The codec is always built for V2.
        DispatchingListener webSocketListener = new DispatchingListener(pingConfig, webSocketLogger, channelFactory, ProtocolVersion.V2);

        // Set by the response listener only for a real non-101 status; read once the upgrade
        // future has completed.
        AtomicReference<FailureResponse> failureResponse = new AtomicReference<>();
        return sendUpgradeRequest(
            webSocketListener,
            failureResponse::set
        ).handle((session, err) -> {
            if (session != null) {
                return ConnectionResult.success();
            }

            FailureResponse response = failureResponse.get();
            // Only an UpgradeException with a captured response becomes a failure result, for
            // example a 401 answer. Timeouts, I/O errors and upgrade failures with no status fail
            // the returned future instead.
            if (err instanceof UpgradeException && response != null) {
                return ConnectionResult.failure(response);
            } else {
                throw new CompletionException(err);
            }
        });
    }

    private CompletableFuture<Session> sendUpgradeRequest(WebSocketListener webSocketListener, Consumer<FailureResponse> failureResponseConsumer) {
        // Headers, failure capture and timeout are all attached before sendAsync starts the
        // request.
        WebSocketUpgradeRequest upgradeRequest = new WebSocketUpgradeRequest(client, client.getHttpClient(), options.getWebSocketUri(), webSocketListener);
        addHeaders(upgradeRequest);
        captureFailureResponse(upgradeRequest, failureResponseConsumer);
        setTimeout(upgradeRequest);
        return upgradeRequest.sendAsync();
    }

    private void addHeaders(WebSocketUpgradeRequest upgradeRequest) {
        // The contributor fills a fresh map on every attempt. Each entry is added to the request's
        // headers rather than replacing them.
        Map<String, String> headers = new HashMap<>();
        options.getHeaderContributor().addHeaders(headers);
        headers.forEach(upgradeRequest.getHeaders()::add);
    }

    private static void captureFailureResponse(WebSocketUpgradeRequest upgradeRequest, Consumer<FailureResponse> onFailure) {
        // BufferingResponseListener only has media type, encoding and content in onComplete
        // because it is also registered for headers and content below.
        BufferingResponseListener responseListener = new BufferingResponseListener() {
            @Override
            public void onComplete(Result result) {
                int statusCode = result.getResponse().getStatus();
                // A status of 0 means that no response status was received
                if (statusCode != HttpStatus.SWITCHING_PROTOCOLS_101 && statusCode != 0) {
                    // For example, a 401 with a JSON body yields FailureResponse(401, its media
                    // type, its encoding, the body bytes). A 101 or a missing status yields
                    // nothing, so the reference stays null.
                    onFailure.accept(new FailureResponse(
                        statusCode,
                        getMediaType(),
                        getEncoding(),
                        getContent()
                    ));
                }
            }
        };
        upgradeRequest.onResponseHeaders(responseListener);
        upgradeRequest.onResponseContent(responseListener);
        upgradeRequest.onComplete(responseListener);
    }

    private void setTimeout(WebSocketUpgradeRequest upgradeRequest) {
        upgradeRequest.timeout(options.getWebSocketUpgradeRequestTimeout().toMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * RetryingConnector aborts retrying once this turns false.
     */
    boolean isStarted() {
        return client.isStarted();
    }

    /**
     * RetryingConnector puts this in its connection error message.
     */
    URI uri() {
        return options.getWebSocketUri();
    }

    /**
     * Acts both as the socket listener for one connection and as the MultiplexedSession handed to
     * the SessionListener. connected turns true on connect; closed turns true on close() or on the
     * socket's close.
     */
    private static class DispatchingListener extends PingingWebSocketAdapter implements MultiplexedSession {
        private static final Logger LOG = LoggerFactory.getLogger(DispatchingListener.class);

        /**
         * Owns one thread, which is shut down in onWebSocketClose.
         */
        private final ScheduledExecutorService flusher;

        private final AtomicBoolean connected = new AtomicBoolean();

        private final SessionListener listener;
        /**
         * Channels are created on first request and kept for the listener's life.
         */
        private final ConcurrentMap<ChannelId, Channel<?>> channels = new ConcurrentHashMap<>();
        private final AtomicBoolean closed = new AtomicBoolean();
        private final ProtocolCodec codec;
        private final WebSocketLogger logger;

        private DispatchingListener(WebSocketPingConfig pingConfig, WebSocketLogger webSocketLogger, SessionListener listener, ProtocolVersion protocolVersion) {
            super(pingConfig, webSocketLogger);
            this.logger = webSocketLogger;
            this.listener = listener;
            this.flusher = ExecutorFactory.singleThreadScheduledExecutor("DispatchingWebSocketListener-flusher");
            this.codec = ProtocolCodec.forVersion(protocolVersion);
        }

        @Override
        public <T> MessageChannel<T> channel(ChannelId channelId, Supplier<Protocol<T>> protocolProvider) {
            // computeIfAbsent returns the existing channel for a known id, so a repeat call
            // ignores its protocolProvider, and the cast assumes every caller of an id uses one
            // message type.
            @SuppressWarnings("unchecked")
            MessageChannel<T> channel = (MessageChannel<T>) channels.computeIfAbsent(channelId, it -> new Channel<>(channelId, protocolProvider));
            return channel;
        }

        @Override
        public void close() {
            // compareAndSet lets only the first call act. Before the socket is open the flag is
            // still set, but nothing is closed.
            if (closed.compareAndSet(false, true) && isConnected()) {
                getSession().close();
            }
        }

        @Override
        public void onWebSocketConnect(Session session) {
            // From here on, onWebSocketError forwards errors to the listener; earlier errors, such
            // as a failed upgrade, are not forwarded.
            connected.set(true);
            logger.onConnected();
            // With batching on, sent frames can wait in the remote's buffer until a flush, hence
            // the periodic flush task.
            session.getRemote().setBatchMode(BatchMode.ON);
            // Batched frames are sent out periodically
            flusher.scheduleAtFixedRate(() -> {
                try {
                    flush(session);
                } catch (RuntimeException e) {
                    // A throwing run would stop all later runs, so a failed flush is only logged.
                    LOG.debug("Failed to flush batched messages", e);
                }
            }, 0, 100, TimeUnit.MILLISECONDS);
            // The base call stores the session and remote that Channel.send and close rely on and
            // starts pinging. It must run before listener.onConnected hands this session out.
            super.onWebSocketConnect(session);
            listener.onConnected(this);
        }

        private static void flush(Session session) {
            try {
                session.getRemote().flush();
            } catch (IOException e) {
                // Wrapped unchecked so it can escape a Runnable; the scheduled task catches and
                // logs it.
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int len) {
            ByteBuffer buffer = ByteBuffer.wrap(payload, offset, len);
            // The same buffer, after the codec has read the channel id from it, is handed to the
            // channel to decode the message.
            ChannelId channelId = codec.decode(buffer);
            Channel<?> channel = channels.get(channelId);
            if (channel != null) {
                channel.receive(buffer);
            } else {
                // A frame for an id no caller has asked for is logged by size and dropped.
                logger.onUnknownChannel(channelId, len);
            }
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            super.onWebSocketClose(statusCode, reason);
            // Setting closed here means a later close() does nothing, and later send failures are
            // logged as expected rather than as errors.
            closed.set(true);
            logger.onClosed(statusCode, reason);
            listener.onClosed();
            flusher.shutdownNow();
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            if (connected.get()) {
                listener.onError(cause);
            }
        }

        /**
         * Binds one id to one protocol. The listener list is copy-on-write, so receive can iterate
         * while other threads add or remove listeners.
         */
        private class Channel<T> implements MessageChannel<T> {
            private final ChannelId channelId;
            private final Supplier<Protocol<T>> protocolProvider;
            private final List<MessageListener<? super T>> listeners = new CopyOnWriteArrayList<>();

            private Channel(ChannelId channelId, Supplier<Protocol<T>> protocolProvider) {
                this.channelId = channelId;
                this.protocolProvider = protocolProvider;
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
                    logger.onSend(channelId, message);
                    // The codec writes the id header, and the protocol writes the message into
                    // that buffer; the buffer it returns is what gets sent.
                    ByteBuffer buffer = codec.encode(channelId);
                    ByteBuffer encoded = protocolProvider.get().encodeInto(message, buffer);
                    RemoteEndpoint remote = getRemote();
                    // The base adapter holds no remote before connect or after close, so the
                    // message is dropped and false returned.
                    if (remote == null) {
                        logger.onDroppedMessage(channelId, message);
                        return false;
                    }
                    // Blocks on the send future so a failure lands in the catch blocks below and
                    // true means the send completed.
                    remote.sendBytesByFuture(encoded).get();
                    return true;
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                    logger.onInterrupted(channelId, message, e);
                    return false;
                } catch (Exception e) {
                    // True only when the socket is open and neither close() nor a close event has
                    // happened. It chooses between an error log and a quiet one.
                    boolean shouldBeConnected = isConnected() && !closed.get();
                    logger.onSendFailed(channelId, message, shouldBeConnected, e);
                    return false;
                }
            }

            @Override
            public void flush() {
                Session session = getSession();
                if (session != null) {
                    // Flushes at once instead of waiting for the next flusher run; an I/O failure
                    // reaches the caller as UncheckedIOException.
                    DispatchingListener.flush(session);
                }
            }

            private void receive(ByteBuffer buffer) {
                T message = protocolProvider.get().decodeBuffer(buffer);
                logger.onReceived(channelId, message);
                // Each message is decoded once and given to every listener in the order they were
                // added. With no listeners it is still decoded and logged.
                listeners.forEach(it -> it.onIncomingMessage(message));
            }
        }
    }
}
