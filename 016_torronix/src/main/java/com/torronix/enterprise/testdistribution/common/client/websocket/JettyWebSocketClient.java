/*
 * Opens a WebSocket with Jetty by sending an upgrade request that carries the contributed headers
 * and the configured timeout, then multiplexes typed message channels over that one binary stream.
 * connect succeeds when a session is established. When the upgrade is rejected with a captured
 * HTTP response, it returns a failure result holding that response; in every other case it
 * completes exceptionally. Once connected, the inner listener turns batching on, flushes every 100
 * ms on its own thread, routes each binary frame to the channel whose id starts it, and forwards
 * connect, close and error events to the ConnectionListener.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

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

import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutorFactory;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelIdSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Protocol;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import org.eclipse.jetty.client.api.Result;
import org.eclipse.jetty.client.util.BufferingResponseListener;
import org.eclipse.jetty.http.HttpStatus;
import org.eclipse.jetty.websocket.api.BatchMode;
import org.eclipse.jetty.websocket.api.RemoteEndpoint;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.UpgradeException;
import org.eclipse.jetty.websocket.api.WebSocketListener;
import org.eclipse.jetty.websocket.client.WebSocketClient;
import org.eclipse.jetty.websocket.client.WebSocketUpgradeRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JettyWebSocketClient implements WebSocketConnector<ConnectionListener> {
    private static final int ZERO = 0;

    private final WebSocketClient client;
    private final WebSocketLogger webSocketLogger;
    private final ConnectionOptions options;
    private final PingConfig pingConfig;

    public JettyWebSocketClient(WebSocketClient client, PingConfig pingConfig, WebSocketLogger webSocketLogger, ConnectionOptions connectionOptions) {
        this.client = client;
        this.pingConfig = pingConfig;
        this.webSocketLogger = webSocketLogger;
        this.options = connectionOptions;
    }

    @Override
    public CompletableFuture<WebSocketConnector.ConnectionResult> connect(ConnectionListener connectionListener) {
        // Each connect call makes a new listener, and with it a new channel map and a new flusher
        // thread. Protocol version V2 fixes how channel ids are encoded and decoded.
        DispatchingListener listener = new DispatchingListener(pingConfig, webSocketLogger, connectionListener, ProtocolVersion.V2);
        // Set by the response listener only for a completed response whose status is neither 101
        // nor zero; it stays null if no such response was captured.
        AtomicReference<HttpResponse> responseReference = new AtomicReference<>();

        return startUpgrade(listener, responseReference::set)
            .handle((session, error) -> {
                // A session means the upgrade succeeded, and any error value is then ignored.
                if (session != null) {
                    return WebSocketConnector.ConnectionResult.success();
                }

                HttpResponse response = responseReference.get();

                // Only an UpgradeException with a captured response becomes a failure result; a
                // 401 reply, for example, gives a failure holding the status 401 response.
                // Timeouts, other errors and upgrade errors without a response fall through and
                // are rethrown.
                if (error instanceof UpgradeException) {
                    if (response != null) {
                        return WebSocketConnector.ConnectionResult.failure(response);
                    }
                }
                // Throwing inside handle makes the returned future complete exceptionally with
                // this error as the cause.
                throw new CompletionException(error);
            });
    }

    /**
     * Headers, the response listener and the timeout must all be set before sendAsync, because
     * that call sends the request.
     */
    private CompletableFuture<Session> startUpgrade(WebSocketListener listener, Consumer<HttpResponse> failureResponseConsumer) {
        WebSocketUpgradeRequest request = new WebSocketUpgradeRequest(client, client.getHttpClient(), options.getServerUri(), listener);
        addHeaders(request);
        registerResponseListener(request, failureResponseConsumer);
        applyTimeout(request);
        return request.sendAsync();
    }

    private void addHeaders(WebSocketUpgradeRequest request) {
        // The contributor fills a fresh map on each attempt, so headers such as authorization are
        // computed anew each time connect runs. Each entry is then added to the request headers.
        Map<String, String> headers = new HashMap<>();
        options.getHeaderContributor().addHeaders(headers);
        headers.forEach(request.getHeaders()::add);
    }

    private static void registerResponseListener(WebSocketUpgradeRequest upgradeRequest, Consumer<HttpResponse> failureResponseConsumer) {
        // The buffering listener collects the body so the failure response can carry content. It
        // is hooked to headers, content and completion because it needs all three.
        BufferingResponseListener responseListener = new BufferingResponseListener() {
            @Override
            public void onComplete(Result result) {
                int status = result.getResponse().getStatus();
                // 101 means the protocol switch succeeded. Both it and a zero status are left out,
                // so only other statuses reach the consumer.
                if (status != HttpStatus.SWITCHING_PROTOCOLS_101 && status != ZERO) {
                    failureResponseConsumer.accept(new HttpResponse(status, getMediaType(), getEncoding(), getContent()));
                }
            }
        };

        upgradeRequest.onResponseHeaders(responseListener);
        upgradeRequest.onResponseContent(responseListener);
        upgradeRequest.onComplete(responseListener);
    }

    private void applyTimeout(WebSocketUpgradeRequest upgradeRequest) {
        // Example: the default 20 s from ConnectionOptions.create becomes a 20000 ms limit on the
        // upgrade request.
        upgradeRequest.timeout(options.getUpgradeTimeout().toMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * RetryingClient uses this to abort retries once the Jetty client has stopped.
     */
    boolean isStarted() {
        return client.isStarted();
    }

    URI getUri() {
        return options.getServerUri();
    }

    /**
     * Serves as both the Jetty listener for one session and the WebSocketConnection handed to the
     * ConnectionListener. The channel map is shared by the read path in onWebSocketBinary and by
     * the channels' send path.
     */
    private static class DispatchingListener extends WebSocketFrameAdapter implements WebSocketConnection {
        private static final Logger LOGGER = LoggerFactory.getLogger(DispatchingListener.class);

        /**
         * One scheduled thread per listener; periodic flushing starts on connect, and the executor
         * is shut down when the socket closes.
         */
        private final ScheduledExecutorService flusher;
        /**
         * Set to true on connect and never cleared here; it decides whether errors are passed to
         * the listener.
         */
        private final AtomicBoolean connected = new AtomicBoolean();
        private final ConnectionListener listener;
        private final ConcurrentMap<ChannelId, DispatchingChannel<?>> channels = new ConcurrentHashMap<>();
        /**
         * Set by close() or by the socket closing. The compareAndSet in close means the session is
         * closed at most once through this method.
         */
        private final AtomicBoolean closed = new AtomicBoolean();
        private final ChannelIdSerializer codec;
        private final WebSocketLogger wsLogger;

        private DispatchingListener(PingConfig pingConfig, WebSocketLogger wsLogger, ConnectionListener listener, ProtocolVersion protocolVersion) {
            super(pingConfig, wsLogger);
            this.wsLogger = wsLogger;
            this.listener = listener;
            this.flusher = ExecutorFactory.newSingleThreadScheduled("DispatchingWebSocketListener-flusher");
            this.codec = ChannelIdSerializer.forVersion(protocolVersion);
        }

        @Override
        public <T> MessageChannel<T> openChannel(ChannelId channelId, Supplier<Protocol<T>> messageProtocol) {
            //noinspection unchecked
            return (MessageChannel<T>) channels.computeIfAbsent(channelId, id -> new DispatchingChannel<>(id, messageProtocol));
        }

        @Override
        public void close() {
            // isConnected comes from the Jetty adapter and is false before a session exists or
            // after it closes. Closing before connect still marks the listener closed, so later
            // close calls do nothing.
            if (closed.compareAndSet(false, true)) {
                if (isConnected()) {
                    getSession().close();
                }
            }
        }

        @Override
        public void onWebSocketConnect(Session session) {
            connected.set(true);
            wsLogger.logConnected();
            // Batch mode lets Jetty hold outgoing frames until a flush; that is why the periodic
            // flush follows and why MessageChannel.flush exists.
            session.getRemote().setBatchMode(BatchMode.ON);
            // Runs at once and then every 100 ms, which bounds how long a batched frame waits for
            // its flush.
            flusher.scheduleAtFixedRate(() -> {
                try {
                    flushSession(session);
                } catch (RuntimeException e) {
                    // A throwing run would stop all later runs, so a failed flush is only logged.
                    LOGGER.debug("Failed to flush batched messages", e);
                }
            }, 0, 100, TimeUnit.MILLISECONDS);
            // The super call records the session and starts the pinger before onConnected. The
            // connection handed to the listener therefore already reports connected and can send.
            super.onWebSocketConnect(session);
            listener.onConnected(this);
        }

        private static void flushSession(Session session) {
            try {
                session.getRemote().flush();
            } catch (IOException e) {
                // Wrapping lets the scheduled task catch the failure as a RuntimeException; a
                // direct caller of flush sees it thrown.
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int len) {
            // The buffer covers only this frame's slice of the payload array. The channel id is
            // read from it first, and the same buffer then goes to the channel's parser.
            ByteBuffer bytes = ByteBuffer.wrap(payload, offset, len);
            ChannelId channelId = codec.readChannelId(bytes);
            DispatchingChannel<?> dispatchingChannel = channels.get(channelId);
            if (dispatchingChannel != null) {
                dispatchingChannel.dispatchIncoming(bytes);
            } else {
                // Frames for an id with no opened channel are logged with their size and then
                // dropped.
                wsLogger.logUnknownChannel(channelId, len);
            }
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            // The super call stops the pinger first. Then the listener is marked closed, the
            // ConnectionListener is told, and shutdownNow stops the periodic flush.
            super.onWebSocketClose(statusCode, reason);
            closed.set(true);
            wsLogger.logClosed(statusCode, reason);
            listener.onClosed();
            flusher.shutdownNow();
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            // Errors before a session existed, such as a failed upgrade, are not passed on;
            // connect's returned future reports those.
            if (connected.get()) {
                listener.onError(cause);
            }
        }

        /**
         * One logical channel on the socket. The listener list is copy-on-write, so handlers can
         * be added and removed, as CommandQuery does, while a message is being dispatched.
         */
        private class DispatchingChannel<T> implements MessageChannel<T> {
            private final ChannelId channelId;

            private final Supplier<Protocol<T>> messageProtocol;
            private final List<ChannelMessageHandler<? super T>> listeners = new CopyOnWriteArrayList<>();

            private DispatchingChannel(ChannelId channelId, Supplier<Protocol<T>> messageProtocol) {
                this.channelId = channelId;
                this.messageProtocol = messageProtocol;
            }

            @Override
            public void addListener(ChannelMessageHandler<? super T> listener) {
                listeners.add(listener);
            }

            @Override
            public void removeListener(ChannelMessageHandler<? super T> listener) {
                listeners.remove(listener);
            }

            @Override
            public boolean send(T message) {
                try {
                    wsLogger.logSending(channelId, message);
                    // The outgoing frame is the encoded channel id followed by the serialized
                    // message, the same layout onWebSocketBinary reads. The buffer returned by
                    // writeTo is what gets sent.
                    ByteBuffer byteBuffer = codec.toBytes(channelId);
                    ByteBuffer serialized = messageProtocol.get().writeTo(message, byteBuffer);
                    RemoteEndpoint remoteEndpoint = getRemote();
                    // getRemote gives null when no session is set, for example before connect; the
                    // message is then logged as dropped and false is returned.
                    if (remoteEndpoint != null) {
                        // Blocks the caller until the send future completes; a failure of that
                        // future lands in the catch below.
                        remoteEndpoint.sendBytesByFuture(serialized).get();
                        return true;
                    } else {
                        wsLogger.logDropped(channelId, message);
                        return false;
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    wsLogger.logInterrupted(channelId, message, e);
                    return false;
                } catch (Exception e) {
                    // A failure while the socket is open and not closed is logged at error level;
                    // otherwise it goes to the debug-aware logger.
                    boolean shouldBeConnected = isConnected() && !closed.get();
                    wsLogger.logSendFailure(channelId, message, shouldBeConnected, e);
                    return false;
                }
            }

            @Override
            public void flush() {
                // With no session there is nothing to flush, and the call does nothing.
                Session session = getSession();
                if (session != null) {
                    flushSession(session);
                }
            }

            private void dispatchIncoming(ByteBuffer bytes) {
                // The protocol supplier is called for each message, and every handler receives the
                // same parsed object, in the order the handlers were added.
                T message = messageProtocol.get().parse(bytes);
                wsLogger.logReceived(channelId, message);
                listeners.forEach(l -> l.onIncomingMessage(message));
            }
        }


    }
}
