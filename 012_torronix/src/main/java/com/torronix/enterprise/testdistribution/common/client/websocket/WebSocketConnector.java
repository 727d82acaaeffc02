/*
 * Opens a WebSocket by sending an HTTP upgrade request with the configured URI, headers and
 * timeout, and turns the outcome into a ConnectResult: success when a session opens, a failure
 * carrying the rejected HTTP response, or a failed future otherwise. Once open, the session is
 * served by a DispatchingListener that multiplexes logical channels over the one socket, routing
 * each binary frame by the ChannelId encoded at its front. Outgoing frames are batched and flushed
 * every 100 ms or on demand.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.common.codec.ChannelId;
import com.torronix.enterprise.testdistribution.common.codec.MessageCodec;
import com.torronix.enterprise.testdistribution.common.codec.MessageStreams;
import com.torronix.enterprise.testdistribution.common.codec.ProtocolVersion;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.api.Response;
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
import java.io.Serializable;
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
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.torronix.enterprise.common.util.ExecutorFactory.newScheduledExecutor;

public class WebSocketConnector implements Connector<ConnectionListener> {
    private final WebSocketClient webSocketClient;
    private final PingConfig pingConfig;
    private final WebSocketLogger webSocketLogger;
    private final ClientOptions options;

    public WebSocketConnector(WebSocketClient webSocketClient, PingConfig pingConfig, WebSocketLogger webSocketLogger, ClientOptions options) {
        this.webSocketClient = webSocketClient;
        this.pingConfig = pingConfig;
        this.webSocketLogger = webSocketLogger;
        this.options = options;
    }

    @Override
    public CompletableFuture<ConnectResult> connect(ConnectionListener connectionListener) {
        // A new listener, and so a new channel map and flusher thread, is made for every connect
        // attempt; the protocol version fixes the codec used for channel headers.
        DispatchingListener listener = new DispatchingListener(pingConfig, webSocketLogger, connectionListener, ProtocolVersion.V2);
        // Filled by the response listener when the server answers with a non-101 status, and read
        // only after the upgrade future completes.
        AtomicReference<FailureResponse> failureResponse = new AtomicReference<>();

        return sendUpgradeRequest(listener, (Consumer<FailureResponse> & Serializable) failureResponse::set)
            .handle((BiFunction<Session, Throwable, ConnectResult> & Serializable) (session, t) -> {
                if (session != null) {
                    return ConnectResult.success();
                } else {
                    FailureResponse response = failureResponse.get();
                    // A refused upgrade with a captured HTTP response becomes a normal failure
                    // result, so the caller can inspect its status code instead of handling an
                    // exception.
                    if (t instanceof UpgradeException && response != null) {
                        return ConnectResult.failure(response);
                    }

                    // Other errors, such as timeouts, I/O failures or a refusal with no recorded
                    // response, fail the returned future by rethrowing inside handle.
                    throw new CompletionException(t);
                }
            });
    }

    private CompletableFuture<Session> sendUpgradeRequest(WebSocketListener listener, Consumer<FailureResponse> failureResponseConsumer) {
        WebSocketUpgradeRequest upgradeRequest =
            new WebSocketUpgradeRequest(webSocketClient, webSocketClient.getHttpClient(), options.uri(), listener);

        addHeaders(upgradeRequest);
        listenForFailureResponse(upgradeRequest, failureResponseConsumer);
        applyTimeout(upgradeRequest);

        return upgradeRequest.sendAsync();
    }

    private void addHeaders(WebSocketUpgradeRequest upgradeRequest) {
        // Headers pass through a map, so a name given twice keeps only its last value, and they
        // are added in HashMap order.
        Map<String, String> headers = new HashMap<>();
        options.headers().addHeaders(headers);
        headers.forEach((BiConsumer<String, String> & Serializable) upgradeRequest.getHeaders()::add);
    }

    private static void listenForFailureResponse(WebSocketUpgradeRequest upgradeRequest, Consumer<FailureResponse> failureResponseConsumer) {
        BufferingResponseListener responseListener = new BufferingResponseListener() {
            @Override
            public void onComplete(Result result) {
                Response response = result.getResponse();
                int httpStatus = response.getStatus();
                // 101 means the upgrade went through and 0 is skipped too, so only a real
                // rejection status is passed on, together with its buffered body, media type and
                // encoding.
                if (httpStatus != HttpStatus.SWITCHING_PROTOCOLS_101 && httpStatus != 0) {
                    failureResponseConsumer.accept(new FailureResponse(httpStatus, getMediaType(), getEncoding(), getContent()));
                }
            }
        };
        // The same buffering listener is registered for headers, content and completion so it has
        // collected the body by the time onComplete reads it.
        upgradeRequest.onResponseHeaders(responseListener);
        upgradeRequest.onResponseContent(responseListener);
        upgradeRequest.onComplete(responseListener);
    }

    private void applyTimeout(WebSocketUpgradeRequest upgradeRequest) {
        // When this timeout fires, the upgrade future fails and connect rethrows the error.
        upgradeRequest.timeout(options.timeout().toMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * RetryingConnector uses this to abort retries once the client has been stopped.
     */
    boolean isStarted() {
        return webSocketClient.isStarted();
    }

    URI getUri() {
        return options.uri();
    }

    private static class DispatchingListener extends BaseWebSocketListener implements SessionListener {
        private static final Logger LOG = LoggerFactory.getLogger(DispatchingListener.class);

        private final ScheduledExecutorService flusher;

        private final AtomicBoolean opened = new AtomicBoolean();
        private final ConnectionListener listener;

        /**
         * One channel per id, created lazily by channel() and looked up for every incoming frame;
         * a concurrent map because creation and lookup happen on different threads.
         */
        private final ConcurrentMap<ChannelId, ChannelImpl<?>> channels = new ConcurrentHashMap<>();

        /**
         * Set by close() or when the socket closes; a send that fails while it is set is logged as
         * a routine event rather than as an error.
         */
        private final AtomicBoolean closing = new AtomicBoolean();

        private final MessageCodec codec;
        private final WebSocketLogger logger;

        private DispatchingListener(PingConfig pingConfig, WebSocketLogger logger, ConnectionListener listener, ProtocolVersion protocolVersion) {
            super(pingConfig, logger);
            this.logger = logger;
            this.listener = listener;
            this.flusher = newScheduledExecutor("DispatchingWebSocketListener-flusher");
            this.codec = MessageCodec.forVersion(protocolVersion);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Channel<T> channel(ChannelId channelId, Supplier<MessageStreams<T>> protocolProvider) {
            // computeIfAbsent keeps the first channel made for an id, so a later call with the
            // same id gets that channel and its own protocol provider is ignored; the unchecked
            // cast assumes every caller uses one message type per id.
            return (Channel<T>) channels.computeIfAbsent(channelId, (Function<ChannelId, ChannelImpl<?>> & Serializable) id ->
                new ChannelImpl<>(channelId, protocolProvider));
        }

        @Override
        public void close() {
            // compareAndSet lets only the first call proceed, so repeated or concurrent calls
            // close the session at most once; if it is not connected, only the flag is set.
            if (closing.compareAndSet(false, true) && isConnected()) {
                getSession().close();
            }
        }

        @Override
        public void onWebSocketConnect(final Session session) {
            opened.set(true);
            logger.logConnected();
            // With batch mode on, sends are buffered rather than written at once, so the flusher
            // below pushes out buffered frames every 100 ms, starting immediately.
            session.getRemote().setBatchMode(BatchMode.ON);
            flusher.scheduleAtFixedRate((Runnable & Serializable) () -> {
                try {
                    flushSession(session);
                } catch (RuntimeException e) {
                    // A throwing run would stop all later runs, so a failed flush is only logged.
                    LOG.debug("Failed to flush batched messages", e);
                }
            }, 0, 100, TimeUnit.MILLISECONDS);
            super.onWebSocketConnect(session);
            // The connection listener is told last, after the flusher is scheduled and the base
            // class has handled the session.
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
            ByteBuffer buffer = ByteBuffer.wrap(payload, offset, len);
            // The codec reads the channel id from the front of the frame, and the same buffer is
            // then handed to that channel to decode the message.
            ChannelId channelId = codec.decode(buffer);
            ChannelImpl<?> channel = channels.get(channelId);
            if (channel != null) {
                channel.dispatch(buffer);
            } else {
                // Frames for an id that no channel was opened for are dropped and logged as errors
                // with their size.
                logger.logUnknownChannel(channelId, len);
            }
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            super.onWebSocketClose(statusCode, reason);
            // Marks closing so that sends failing from now on are logged as not connected, then
            // stops the flusher, since there is no longer a session to flush.
            closing.set(true);
            logger.logClosed(statusCode, reason);
            listener.onDisconnected();
            flusher.shutdownNow();
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            // Errors raised before the socket opened are not passed to the listener.
            if (opened.get()) {
                listener.onError(cause);
            }
        }

        private class ChannelImpl<T> implements Channel<T> {
            private final ChannelId channelId;
            private final Supplier<MessageStreams<T>> messageProtocol;
            /**
             * Copy-on-write so dispatch can walk a snapshot while other threads, such as a Query
             * waiting for its reply, add or remove listeners.
             */
            private final List<MessageListener<? super T>> listeners = new CopyOnWriteArrayList<>();

            private ChannelImpl(ChannelId channelId, Supplier<MessageStreams<T>> messageProtocol) {
                this.channelId = channelId;
                this.messageProtocol = messageProtocol;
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
                // Returns true only once the bytes were handed to the remote endpoint and its send
                // future completed, blocking the caller until then; no remote, an interrupt or any
                // send error gives false rather than an exception.
                try {
                    logger.logSent(channelId, message);
                    ByteBuffer header = codec.encode(channelId);
                    ByteBuffer bytes = messageProtocol.get().toByteBuffer(message, header);
                    RemoteEndpoint remote = getRemote();
                    if (remote != null) {
                        remote.sendBytesByFuture(bytes).get();
                        return true;
                    } else {
                        logger.logDropped(channelId, message);
                        return false;
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    logger.logSendInterrupted(channelId, message, e);
                } catch (Exception e) {
                    // A failure on a socket that is connected and not closing is unexpected and
                    // logged as an error; otherwise it is logged as a routine event.
                    boolean connected = isConnected() && !closing.get();
                    logger.logSendFailed(channelId, message, connected, e);
                }
                return false;
            }

            @Override
            public void flush() {
                // Flushes at once instead of waiting up to 100 ms for the scheduled flush; with no
                // session there is nothing to flush.
                Session session = getSession();
                if (session != null) {
                    flushSession(session);
                }
            }

            private void dispatch(ByteBuffer bytes) {
                // The message is decoded from the buffer the codec already read the channel id
                // from, and then every listener present at that moment receives it, in the order
                // they were added.
                T message = messageProtocol.get().fromByteBuffer(bytes);
                logger.logReceived(channelId, message);
                listeners.forEach((Consumer<MessageListener<? super T>> & Serializable) listener ->
                    listener.onIncomingMessage(message));
            }
        }
    }

}
