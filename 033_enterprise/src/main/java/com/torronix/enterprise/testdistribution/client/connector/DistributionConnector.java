/*
 * Keeps a single WebSocket connection to the distribution broker and passes its events on to
 * subscribed listeners. The constructor builds the endpoint URI, looks up the host's access key,
 * and creates the client and connector. subscribe connects first if no channel exists yet, and any
 * rejection is thrown to the caller. It then hands the listener to ConnectionState, which stores
 * the latest factory and channel for subscribers that arrive late.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.websocket.client.Channel;
import com.torronix.enterprise.testdistribution.common.websocket.client.ChannelFactory;
import com.torronix.enterprise.testdistribution.common.websocket.client.ConnectionEventListener;
import com.torronix.enterprise.testdistribution.common.websocket.client.ConnectionOptions;
import com.torronix.enterprise.testdistribution.common.websocket.client.Connector;
import com.torronix.enterprise.testdistribution.common.websocket.client.WebSocketClients;
import com.torronix.enterprise.testdistribution.common.websocket.client.WebSocketConnector;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;
import com.torronix.enterprise.testdistribution.obfuscated.agents.Message;
import com.torronix.enterprise.testdistribution.obfuscated.channel.ChannelConstants;

import java.io.Closeable;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

public class DistributionConnector implements Closeable {

    private final ConnectionState connectionState = new ConnectionState();

    private final RejectionHandler rejectionHandler;
    private final Connector<ConnectionEventListener> connectionFactory;
    private final WebSocketClient webSocketClient;

    public DistributionConnector(ServerOptions serverOptions, ClientInfo clientInfo) {
        URI uri = Objects.requireNonNull(serverOptions.getUrl()).resolve(
                "/distribution-broker/build/"
                        + String.join("/", clientInfo.getBuildToolType().getId(), clientInfo.getName(), clientInfo.getVersion())
        );

        // The key is looked up by host alone. It is null when no key is registered for that host.
        String accessKey = serverOptions.getAccessKeyRegistry().findAccessKey(serverOptions.getUrl().getHost()).orElse(null);

        rejectionHandler = new RejectionHandler(serverOptions, clientInfo, accessKey);

        webSocketClient = WebSocketClients.create(serverOptions.isAllowUntrusted());

        connectionFactory = new WebSocketConnector(webSocketClient, serverOptions.getPingConfig(), ConnectionOptions.create(
                uri,
                headers -> {
                    // With no key the header is left out. Otherwise the key's UTF-8 bytes are sent
                    // Base64-encoded without padding.
                    if (accessKey != null) {
                        Base64.Encoder encoder = Base64.getEncoder().withoutPadding();
                        headers.put("X-User-Access-Key", encoder.encodeToString(accessKey.getBytes(StandardCharsets.UTF_8)));
                    }
                }
        ));
    }

    /**
     * Connecting before registering means a failed or rejected connection throws before the
     * listener is added.
     */
    public void subscribe(ConnectionListener connectionListener) throws InterruptedException, ExecutionException {
        ensureConnected();

        connectionState.addListener(connectionListener);
    }

    // Connects once; a rejected upgrade response is turned into an exception by the rejection handler
    private synchronized void ensureConnected() throws InterruptedException, ExecutionException {
        // Connected means a channel has been stored. The method is synchronized so that concurrent
        // subscribers do not start a second attempt.
        if (!connectionState.isConnected()) {
            // get blocks until the attempt finishes. The response goes through the rejection
            // handler before throwIfFailed.
            connectionFactory.connect(connectionState)
                    .get()
                    .onResponse(rejectionHandler::handleResponse)
                    .throwIfFailed();
        }
    }

    @Override
    public void close() {
        // Failures while stopping or destroying the client are swallowed, so close does not throw.
        try {
            webSocketClient.stop();
            webSocketClient.destroy();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Callbacks may come from connector threads. The volatile fields and the copy-on-write list
     * let subscribe read and add listeners while events are being sent.
     */
    private static class ConnectionState implements ConnectionEventListener {

        private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();

        private volatile ChannelFactory connection;
        private volatile Channel<Message> channel;

        @Override
        public void onConnected(ChannelFactory connection) {
            Channel<Message> channel = connection.openChannel(ChannelConstants.CHANNEL_PATH, ChannelConstants.SUBPROTOCOL);

            // connection is written before channel. A thread that sees channel set through
            // isConnected therefore also sees the connection.
            this.connection = connection;
            this.channel = channel;

            listeners.forEach(it -> it.onConnectionSuccess(connection, channel));
        }

        @Override
        public void onClosed() {
            listeners.forEach(ConnectionListener::onDisconnected);
        }

        @Override
        public void onError(Throwable cause) {
            listeners.forEach(it -> it.onConnectionError(cause));
        }

        boolean isConnected() {
            return channel != null;
        }

        void addListener(ConnectionListener listener) {
            listeners.add(listener);

            // This check lets a listener that joins after onConnected still receive the current
            // connection.
            if (isConnected()) {
                listener.onConnectionSuccess(connection, channel);
            }
        }
    }
}
