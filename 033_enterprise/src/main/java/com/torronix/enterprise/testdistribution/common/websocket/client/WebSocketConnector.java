/*
 * Opens a WebSocket connection through a Jetty client and carries several typed channels over it.
 * connect builds an upgrade request with the contributed headers, buffers any non-101 response,
 * and turns the outcome into an UpgradeResult. After the handshake, a ClientSocket turns on
 * batched sending, flushes every 100 ms on its own scheduler, and hands itself to the listener as
 * the ChannelFactory. Each incoming binary frame starts with a two-byte channel index that selects
 * the ProtocolChannel, whose codec decodes the rest for its listeners.
 */
package com.torronix.enterprise.testdistribution.common.websocket.client;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.api.Result;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.util.BufferingResponseListener;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.BatchMode;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.RemoteEndpoint;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.UpgradeException;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.WebSocketListener;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketUpgradeRequest;
import com.torronix.enterprise.testdistribution.obfuscated.transport.ChannelId;
import com.torronix.enterprise.testdistribution.obfuscated.transport.MessageCodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketConnector implements Connector<ConnectionListener> {

    private final WebSocketClient client;
    private final PingConfig pingConfig;
    private final ConnectionOptions options;

    public WebSocketConnector(WebSocketClient webSocketClient, PingConfig pingConfig, ConnectionOptions options) {
        this.client = webSocketClient;
        this.pingConfig = pingConfig;
        this.options = options;
    }

    @Override
    public CompletableFuture<UpgradeResult> connect(ConnectionListener listener) {
        // Each connect call gets a new socket, and with it a new scheduler thread.
        ClientSocket webSocketListener = new ClientSocket(pingConfig, listener);
        // Filled by the response listener only for a non-101 status, and read after the send
        // completes.
        AtomicReference<UpgradeResponse> failureResponse = new AtomicReference<>();

        return openConnection(webSocketListener, failureResponse::set)
            .handle((session, throwable) -> {
                // A session means the handshake succeeded. An UpgradeException with a captured
                // response becomes a failure result, so callers can inspect its status and body.
                // Any other error, or an upgrade failure whose response was not captured,
                // completes the future exceptionally.
                if (session != null) {
                    return UpgradeResult.success();
                }
                UpgradeResponse response = failureResponse.get();
                if (throwable instanceof UpgradeException && response != null) {
                    return UpgradeResult.failure(response);
                }
                throw new CompletionException(throwable);
            });
    }

    private CompletableFuture<Session> openConnection(WebSocketListener webSocketListener, Consumer<UpgradeResponse> failureResponseConsumer) {
        WebSocketUpgradeRequest upgradeRequest = new WebSocketUpgradeRequest(client, client.getHttpClient(), options.getServerUri(), webSocketListener);
        // Headers are applied before sending, since they belong to the upgrade request itself.
        applyHeaders(upgradeRequest);

        attachResponseHandler(upgradeRequest, failureResponseConsumer);

        return upgradeRequest.sendAsync();
    }

    /**
     * Buffers the handshake response body so that a rejected upgrade keeps its content.
     */
    private static void attachResponseHandler(WebSocketUpgradeRequest upgradeRequest, Consumer<UpgradeResponse> failureResponseConsumer) {
        @SuppressWarnings("Convert2Lambda") BufferingResponseListener responseListener = new BufferingResponseListener() {
            @Override
            public void onComplete(Result result) {
                int status = result.getResponse().getStatus();
                // 101 Switching Protocols marks a successful handshake; any other status, such as
                // 401 or 404, is recorded with its media type, encoding and body.
                if (status != 101) {
                    failureResponseConsumer.accept(
                        new UpgradeResponse(
                            status,
                            getMediaType(),
                            getEncoding(),
                            getContent()
                        )
                    );
                }
            }
        };
        // Registered for headers, content and completion, so the buffering listener sees the whole
        // response before onComplete reads it.
        upgradeRequest.onResponseHeaders(responseListener);
        upgradeRequest.onResponseContent(responseListener);
        upgradeRequest.onComplete(responseListener);
    }

    private void applyHeaders(WebSocketUpgradeRequest request) {
        // Uses a fresh map per request: a header name the contributor sets twice keeps only its
        // last value, and each entry is then added to the request headers.
        Map<String, String> additionalHeaders = new HashMap<>();
        options.getHeaderContributor().addHeaders(additionalHeaders);
        additionalHeaders.forEach(request.getHeaders()::add);
    }

    /**
     * Per-connection socket adapter that tracks connection state, owns the channel table and the
     * flush scheduler, and serves as the ChannelFactory given to the listener.
     */
    private static class ClientSocket extends PingingWebSocketAdapter implements ChannelFactory {

        private static final Logger LOG = LoggerFactory.getLogger(ClientSocket.class);

        /**
         * Single thread that flushes batched outgoing frames; it is shut down when the connection
         * closes.
         */
        private final ScheduledExecutorService executor;
        /**
         * Set on connect, so errors during the handshake do not reach the listener.
         */
        private final AtomicBoolean connected = new AtomicBoolean();
        private final ConnectionListener listener;
        /**
         * Keyed by the channel's short index, matching the two-byte id read from each incoming
         * frame.
         */
        private final ConcurrentMap<Short, ProtocolChannel<?>> channels = new ConcurrentHashMap<>();
        private final AtomicBoolean closed = new AtomicBoolean();

        private ClientSocket(PingConfig pingConfig, ConnectionListener listener) {
            super(pingConfig);
            this.listener = listener;
            this.executor = Executors.newSingleThreadScheduledExecutor();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> Channel<T> openChannel(ChannelId channel, MessageCodec<T> protocol) {
            // Opening the same index twice returns the first channel with its original codec; the
            // cast relies on callers using one message type per channel id.
            return (Channel<T>) channels.computeIfAbsent(channel.getIndex(), k -> new ProtocolChannel<>(channel, protocol));
        }

        @Override
        public void onWebSocketConnect(Session session) {
            // Marked connected before the listener is notified, so errors raised from then on are
            // forwarded.
            connected.set(true);
            // With batching on, sent frames can wait in a buffer. The flush task starts at once
            // and repeats every 100 ms, so it pushes them out with at most about 100 ms of added
            // delay.
            session.getRemote().setBatchMode(BatchMode.ON);
            executor.scheduleAtFixedRate(
                () -> flushRemote(session),
                0,
                100,
                TimeUnit.MILLISECONDS
            );
            super.onWebSocketConnect(session);
            LOG.debug("Connection established");
            // The listener is called last, after the base adapter has handled the session and the
            // flush task is running.
            listener.onConnected(this);
        }

        private static void flushRemote(Session session) {
            // Runs on the scheduler thread. Failures are logged and swallowed because an exception
            // escaping a fixed-rate task would cancel all its later runs.
            try {
                session.getRemote().flush();
            } catch (IOException | RuntimeException e) {
                LOG.debug("Failed to flush batched messages", e);
            }
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int len) {
            // Honours offset and len, so only this frame's bytes are read; getShort consumes the
            // first two bytes in big-endian order, leaving the position at the codec payload.
            ByteBuffer bytes = ByteBuffer.wrap(payload, offset, len);
            short channelId = bytes.getShort();

            ProtocolChannel<?> channel = channels.get(channelId);
            // Frames for channel ids that were never opened are logged and dropped.
            if (channel != null) {
                channel.dispatch(bytes);
            } else {
                LOG.error("Received message for unknown channel with id {}", channelId);
            }

        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            // Marks the connection closed, notifies the listener, then stops the flush scheduler;
            // shutdownNow interrupts a flush that is in progress.
            super.onWebSocketClose(statusCode, reason);
            closed.set(true);
            LOG.debug("Connection closed: statusCode={}, reason={}", statusCode, reason);
            listener.onClosed();
            executor.shutdownNow();
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            // Errors that occur before the connection is established are not forwarded.
            if (connected.get()) {
                listener.onError(cause);
            }
        }

        /**
         * One typed channel over the shared socket: it encodes with its codec on send and fans
         * decoded messages out to its listeners.
         */
        private class ProtocolChannel<T> implements Channel<T> {

            private final ChannelId channelId;
            private final MessageCodec<T> protocol;
            /**
             * Copy-on-write, so listeners can be added or removed while dispatch is iterating over
             * them.
             */
            private final List<MessageListener<? super T>> listeners = new CopyOnWriteArrayList<>();

            private ProtocolChannel(ChannelId channelId, MessageCodec<T> protocol) {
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
                    // Encoding happens before the remote is checked, so a codec error is logged as
                    // a send failure even on a closed connection.
                    ByteBuffer buffer = protocol.toBuffer(channelId, message);
                    RemoteEndpoint remote = ClientSocket.this.getRemote();
                    // With no remote endpoint the session is gone, so the message is dropped and
                    // false is returned without an error log.
                    if (remote == null) {
                        LOG.debug("Dropping outgoing message sent on closed channel: {}", message);
                        return false;
                    }
                    // Blocks the calling thread until the send future completes; a send failure
                    // arrives here as an ExecutionException.
                    remote.sendBytesByFuture(buffer).get();
                    return true;
                } catch (InterruptedException e) {
                    LOG.debug("Interrupted while sending message: {}", message, e);
                    // Restores the interrupt flag so the caller still sees the interruption.
                    Thread.currentThread().interrupt();
                    return false;
                } catch (ExecutionException e) {
                    // Unwraps the future's failure so the log shows the real cause.
                    logSendFailure(message, e.getCause());
                    return false;
                } catch (Exception e) {
                    logSendFailure(message, e);
                    return false;
                }
            }

            private void logSendFailure(T message, Throwable cause) {
                // isConnected comes from the base adapter, and closed is set in onWebSocketClose;
                // either one marks the connection as gone.
                if (!ClientSocket.this.isConnected() || ClientSocket.this.closed.get()) {
                    // only log at debug level once the connection is gone
                    LOG.debug("Failed to send message: {}", message, cause);
                } else {
                    LOG.error("Failed to send message: {}", message, cause);
                }
            }

            private void dispatch(ByteBuffer bytes) {
                // Decodes from the buffer's current position, just past the channel index; every
                // listener receives the same message instance.
                T message = protocol.fromBuffer(bytes);
                LOG.debug("Received message {}", message);
                // A listener that throws stops delivery of this message to the listeners after it.
                listeners.forEach(it -> it.onIncomingMessage(message));
            }

        }

    }

}
