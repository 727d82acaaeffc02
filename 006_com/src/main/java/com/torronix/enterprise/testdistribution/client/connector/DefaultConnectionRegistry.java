/*
 * Bridges BrokerEventListener callbacks onto a BrokerConnector by wrapping each listener in a
 * ConnectionListener adapter that adds the fixed server URL to every event. A concurrent map
 * records which adapter belongs to which listener so it can later be removed from the connector.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionResponse;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class DefaultConnectionRegistry implements ConnectionRegistry {

    /**
     * Keyed by the caller's listener, with its adapter as the value; removal needs this entry
     * because the connector only knows the adapter.
     */
    private final ConcurrentMap<BrokerEventListener, ConnectionListener> listenerConnections = new ConcurrentHashMap<>();
    private final BrokerConnector connector;
    private final URI serverUrl;

    public DefaultConnectionRegistry(BrokerConnector connector, URI serverUrl) {
        this.connector = connector;
        this.serverUrl = serverUrl;
    }

    @Override
    public void connect() {
        // The returned future is not awaited; callers learn the outcome only through the adapted
        // listener events.
        connector.connect();
    }

    @Override
    public void addListener(BrokerEventListener listener) {
        ConnectionListener brokerConnectionListener = createAdapter(listener);
        listenerConnections.put(listener, brokerConnectionListener);
        connector.addListener(brokerConnectionListener);
    }

    @Override
    public void removeListener(BrokerEventListener listener) {
        // Removing a listener that was never added finds no adapter and does nothing.
        ConnectionListener brokerConnectionListener = listenerConnections.remove(listener);
        if (brokerConnectionListener != null) {
            connector.removeListener(brokerConnectionListener);
        }
    }

    private ConnectionListener createAdapter(BrokerEventListener listener) {
        // onError is not overridden, so errors reach the ConnectionListener default, which does
        // nothing.
        return new ConnectionListener() {
            @Override
            public void onConnected(BrokerConnection brokerConnection, long failedAttempts) {
                // The connector's failed-attempt count is passed on unchanged; a listener added
                // while already connected receives 0.
                listener.onConnected(serverUrl, failedAttempts);
            }

            @Override
            public void onAttemptFailed(long attemptNumber, @Nullable ConnectionResponse response, @Nullable Throwable error) {
                listener.onAttemptFailed(serverUrl, attemptNumber, response, error);
            }

            @Override
            public void onDisconnected() {
                listener.onDisconnected(serverUrl);
            }
        };
    }

}
