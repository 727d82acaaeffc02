/*
 * Adapts broker connection events into ConnectionMonitorListener callbacks tagged with a fixed
 * server URL. Each added monitor listener gets its own adapter registered with the notifier, and
 * the map keeps that adapter so removal can unregister the same instance.
 */
package com.torronix.enterprise.testacceleration.client.connection;

import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionFailure;
import com.torronix.enterprise.util.functional.Either;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class BrokerConnectionMonitor implements ConnectionMonitor {

    private final ConcurrentMap<ConnectionMonitorListener, ConnectionListener> listeners = new ConcurrentHashMap<>();

    private final ConnectionNotifier connectionNotifier;
    private final URI serverUrl;

    public BrokerConnectionMonitor(ConnectionNotifier connectionNotifier, URI serverUrl) {
        this.connectionNotifier = connectionNotifier;
        this.serverUrl = serverUrl;
    }

    @Override
    public void connect(ConnectionSource connectionSource) {
        // Delegates straight to the source and drops the returned future, so outcomes reach
        // callers only through listeners.
        connectionSource.connect();
    }

    @Override
    public void addListener(ConnectionMonitorListener connectionMonitorListener) {
        ConnectionListener listener = createListener(connectionMonitorListener);
        listeners.put(connectionMonitorListener, listener);
        connectionNotifier.addListener(listener);
    }

    @Override
    public void removeListener(ConnectionMonitorListener connectionMonitorListener) {
        // Removing a listener that was never added finds nothing and leaves the notifier
        // untouched.
        ConnectionListener listener = listeners.remove(connectionMonitorListener);
        if (listener != null) {
            connectionNotifier.removeListener(listener);
        }
    }

    private ConnectionListener createListener(ConnectionMonitorListener connectionMonitorListener) {
        return new ConnectionListener() {
            @Override
            public void onConnected(BrokerConnection connection, long failedAttempts) {
                // The connection object itself is dropped; only the server URL and the failure
                // count are passed on.
                connectionMonitorListener.onConnected(serverUrl, failedAttempts);
            }

            @Override
            public void onReconnectAttempt(long failedAttempts, Either<ConnectionFailure, Throwable> finishedEvent) {
                connectionMonitorListener.onConnectionAttemptFailed(serverUrl, failedAttempts, finishedEvent);
            }

            @Override
            public void onDisconnected() {
                connectionMonitorListener.onConnectionClosed(serverUrl);
            }
        };
    }

}
