/*
 * Opens one WebSocket connection per connect call and reports the outcome as a ConnectionResult.
 * The upgrade request goes to options.webSocketUri with headers from the HeaderContributor, and a
 * buffering listener captures any non-101 reply, so a rejected upgrade becomes a failure result
 * carrying that HttpResponse. The nested ConnectionListener is both the socket endpoint and the
 * Connection handed to ConnectionEvents.onConnected. It routes binary frames to channels by a
 * two-byte id and sends through a batched remote that is flushed every 100 ms.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.api.Result;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.util.BufferingResponseListener;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.http.HttpStatus;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.BatchMode;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.RemoteEndpoint;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.UpgradeException;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.WebSocketException;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.WebSocketListener;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketUpgradeRequest;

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
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketConnector implements Connector<ConnectionEvents> {

    private final WebSocketClient webSocketClient;
    private final WebSocketPingConfig pingConfig;
    private final ConnectionOptions options;

    public WebSocketConnector(WebSocketClient webSocketClient, WebSocketPingConfig pingConfig, ConnectionOptions options) {
        this.webSocketClient = webSocketClient;
        this.pingConfig = pingConfig;
        this.options = options;
    }

    @Override
    public CompletableFuture<ConnectionResult> connect(ConnectionEvents listener) {
        ConnectionListener webSocketListener = new ConnectionListener(pingConfig, listener);
        AtomicReference<HttpResponse> failureResponse = new AtomicReference<>();
        // The failure response arrives through a callback separate from the session future, so it
        // is held in an AtomicReference that the handler reads.
        return startUpgrade(webSocketListener, failureResponse::set)
            .handle((session, throwable) -> {
                if (session != null) {
                    return ConnectionResult.success();
                }
                HttpResponse response = failureResponse.get();
                // An UpgradeException with a recorded response, e.g. a 401 reply, gives a failure
                // result; any other error, or an upgrade error with nothing recorded, fails the
                // future with the original cause wrapped.
                if (throwable instanceof UpgradeException && response != null) {
                    return ConnectionResult.failure(response);
                }
                else {
                    throw new CompletionException(throwable);
                }
            });
    }

    private CompletableFuture<Session> startUpgrade(WebSocketListener webSocketListener, Consumer<HttpResponse> failureResponseConsumer) {
        WebSocketUpgradeRequest upgradeRequest = new WebSocketUpgradeRequest(
            webSocketClient,
            webSocketClient.getHttpClient(),
            options.webSocketUri(),
            webSocketListener
        );
        // Headers and the failure listener have to be registered before sendUpgradeRequest, since
        // that call starts the request.
        addHeaders(upgradeRequest);
        listenForFailures(upgradeRequest, failureResponseConsumer);
        try {
            return sendUpgradeRequest(upgradeRequest);
        }
        catch (RejectedExecutionException e) {
            // A RejectedExecutionException raised while sending is wrapped in WebSocketException
            // and passed to au.a.a, and the future from that call is returned instead of the
            // exception propagating.
            return com.torronix.enterprise.testdistribution.obfuscated.au.a.a(new WebSocketException("Failed to schedule WebSocket upgrade request", e));
        }
    }

    CompletableFuture<Session> sendUpgradeRequest(WebSocketUpgradeRequest upgradeRequest) {
        return upgradeRequest.sendAsync();
    }

    private static void listenForFailures(WebSocketUpgradeRequest upgradeRequest, Consumer<HttpResponse> failureResponseConsumer) {
        BufferingResponseListener responseListener = new BufferingResponseListener() {
            @Override
            public void onComplete(Result result) {
                int status = result.getResponse().getStatus();
                // A 101 reply means the upgrade succeeded, so nothing is recorded; any other
                // status, e.g. 503, yields an HttpResponse holding the buffered body.
                if (status != HttpStatus.SWITCHING_PROTOCOLS_101) {
                    failureResponseConsumer.accept(new HttpResponse(status, getMediaType(), getEncoding(), getContent()));
                }
            }
        };
        // The same listener receives headers, content and completion, so its buffer and media type
        // are filled before onComplete runs.
        upgradeRequest.onResponseHeaders(responseListener);
        upgradeRequest.onResponseContent(responseListener);
        upgradeRequest.onComplete(responseListener);
    }

    private void addHeaders(WebSocketUpgradeRequest request) {
        Map<String, String> additionalHeaders = new HashMap<>();
        // The contributor fills a fresh map, so each header name carries one value; each entry is
        // added to the request rather than replacing an existing header.
        options.headerContributor().addHeaders(additionalHeaders);
        additionalHeaders.forEach(request.getHeaders()::add);
    }

    boolean isConnected() {
        // Reports whether the shared client is started, not whether any session is open;
        // RetryingConnector relies on this check.
        return webSocketClient.isStarted();
    }

    URI getUri() {
        return options.webSocketUri();
    }

    private static class ConnectionListener extends PingingWebSocketAdapter implements Connection {
        private static final Logger LOG = LoggerFactory.getLogger(ConnectionListener.class);

        /**
         * One scheduler per connection, created eagerly and shut down only in onWebSocketClose.
         */
        private final ScheduledExecutorService scheduler;

        /**
         * Set on connect and never cleared here; onWebSocketError forwards errors only once it is
         * true.
         */
        private final AtomicBoolean connected = new AtomicBoolean();
        private final ConnectionEvents listener;
        private final ConcurrentMap<Short, Channel<?>> channels = new ConcurrentHashMap<>();
        /**
         * Set by the first close() or by the close event; it limits session closing to one call
         * and lowers send-failure logs to debug.
         */
        private final AtomicBoolean closing = new AtomicBoolean();

        private ConnectionListener(WebSocketPingConfig pingConfig, ConnectionEvents listener) {
            super(pingConfig);
            this.listener = listener;
            this.scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        /**
         * computeIfAbsent, keyed by the Short id, returns the existing channel for a known id even
         * when a different protocol is passed, and the cast is unchecked.
         */
        public <T> MessageChannel<T> openChannel(com.torronix.enterprise.testdistribution.obfuscated.av.b channel,
                com.torronix.enterprise.testdistribution.obfuscated.av.g<T> protocol) {
            //noinspection unchecked
            return (MessageChannel<T>) channels.computeIfAbsent(channel.a(), (k) -> new Channel<>(channel, protocol));
        }

        @Override
        public void close() {
            // compareAndSet lets only the first caller proceed; isConnected here is the adapter's
            // own session check, so an unopened or closed session is left alone.
            if (closing.compareAndSet(false, true) && isConnected()) {
                getSession().close();
            }
        }

        @Override
        public void onWebSocketConnect(Session session) {
            connected.set(true);
            // With batching on, sends are queued; the task flushes them at once and then every 100
            // ms, so a queued message waits roughly that long.
            session.getRemote().setBatchMode(BatchMode.ON);
            scheduler.scheduleAtFixedRate(() -> flushRemote(session), 0, 100, TimeUnit.MILLISECONDS);

            // super stores the session and starts pinging before the listener sees the connection,
            // so getRemote works for any sends made inside onConnected.
            super.onWebSocketConnect(session);
            LOG.debug("Connection established");
            listener.onConnected(this);
        }

        private static void flushRemote(Session session) {
            // Exceptions are caught because scheduleAtFixedRate cancels all later runs once a run
            // throws.
            try {
                session.getRemote().flush();
            }
            catch (IOException | RuntimeException e) {
                LOG.debug("Failed to flush batched messages", e);
            }
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int len) {
            ByteBuffer bytes = ByteBuffer.wrap(payload, offset, len);
            // The first two bytes, read big-endian, are the channel id, e.g. 0x00 0x05 selects
            // channel 5, and the buffer is left positioned at the body; a payload shorter than two
            // bytes throws BufferUnderflowException.
            short ceId = bytes.getShort();
            Channel<?> channel = channels.get(ceId);
            if (channel != null) {
                channel.dispatchIncoming(bytes);
            }
            else {
                // A frame whose id has no open channel is logged and dropped.
                LOG.error("Received message for unknown channel with id {}", ceId);
            }
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            // super stops pinging and clears the session, so getRemote returns null for any later
            // send.
            super.onWebSocketClose(statusCode, reason);
            closing.set(true);
            LOG.debug("Connection closed: statusCode={}, reason={}", statusCode, reason);
            listener.onDisconnected();
            this.scheduler.shutdownNow();
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            // Errors raised before onWebSocketConnect are not forwarded; connect reports upgrade
            // failures through its future instead.
            if (connected.get()) {
                listener.onError(cause);
            }
        }

        private class Channel<T> implements MessageChannel<T> {

            private final com.torronix.enterprise.testdistribution.obfuscated.av.b channelId;
            private final com.torronix.enterprise.testdistribution.obfuscated.av.g<T> protocol;
            /**
             * Copy-on-write, so dispatchIncoming iterates a snapshot while per-request listeners
             * subscribe and unsubscribe from other threads; subscribing twice delivers each
             * message twice, and unsubscribe removes one occurrence.
             */
            private final List<MessageListener<? super T>> listeners = new CopyOnWriteArrayList<>();

            private Channel(com.torronix.enterprise.testdistribution.obfuscated.av.b channelId,
                    com.torronix.enterprise.testdistribution.obfuscated.av.g<T> protocol) {
                this.channelId = channelId;
                this.protocol = protocol;
            }

            public void subscribe(MessageListener<? super T> listener) {
                listeners.add(listener);
            }

            public void unsubscribe(MessageListener<? super T> listener) {
                listeners.remove(listener);
            }

            @Override
            public boolean send(T message) {
                try {
                    LOG.debug("Sending message: {}", message);
                    // Encoding runs before the closed check, so an encoding error is logged as a
                    // send failure and the method returns false.
                    ByteBuffer buffer = protocol.a(channelId, message);
                    RemoteEndpoint remote = getRemote();
                    // getRemote is null once the adapter's session is cleared on close, so the
                    // message is dropped and false is returned.
                    if (remote == null) {
                        LOG.debug("Dropping outgoing message sent on closed channel: {}", message);
                        return false;
                    }
                    // Blocks until the write future completes; a failed write lands in the generic
                    // catch.
                    remote.sendBytesByFuture(buffer).get();
                    return true;
                } catch (InterruptedException e) {
                    LOG.debug("Interrupted while sending message: {}", message, e);
                    Thread.currentThread().interrupt();
                    return false;
                } catch (Exception e) {
                    logSendFailure(message, com.torronix.enterprise.testdistribution.obfuscated.au.a.c(e));
                    return false;
                }
            }

            private void logSendFailure(T message, Throwable cause) {
                // A failure after disconnect or during closing is logged at debug; a failure on an
                // open connection that is not closing is logged at error.
                if (!isConnected() || closing.get()) {
                    LOG.debug("Failed to send message: {}", message, cause);
                } else {
                    LOG.error("Failed to send message: {}", message, cause);
                }
            }

            private void dispatchIncoming(ByteBuffer bytes) {
                // The message is decoded once and each listener receives the same instance in
                // subscription order; an exception from one listener stops delivery to the rest
                // and propagates out of onWebSocketBinary.
                T message = protocol.a(bytes);
                LOG.debug("Received message {}", message);
                listeners.forEach(it -> it.onIncomingMessage(message));
            }

        }
    }
}
