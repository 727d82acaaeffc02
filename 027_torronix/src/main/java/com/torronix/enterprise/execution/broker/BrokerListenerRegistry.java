/*
 * Lets BrokerListener instances follow a BrokerConnector by wrapping each in a
 * BrokerConnectionListener that adds this registry's fixed server URL to every callback. The map
 * keeps the wrapper created for each listener, so removal can hand the connector the exact
 * instance it registered. Errors are not forwarded, because the wrapper keeps the default no-op
 * onError.
 */
package com.torronix.enterprise.execution.broker;

import com.torronix.enterprise.testdistribution.websocket.core.client.HandshakeResponse;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class BrokerListenerRegistry implements ConnectionMonitor {
    /**
     * Keyed by the caller's listener, valued by its wrapper; concurrent so add and remove may run
     * on different threads.
     */
    private final ConcurrentMap<BrokerListener, BrokerConnectionListener> registrations = new ConcurrentHashMap<>();
    private final BrokerConnector connector;
    private final URI serverUrl;

    public BrokerListenerRegistry(BrokerConnector connector, URI serverUrl) {
        this.connector = connector;
        this.serverUrl = serverUrl;
    }

    @Override
    public void addListener(BrokerListener listener) {
        BrokerConnectionListener brokerConnectionListener = createConnectionListener(listener);
        registrations.put(listener, brokerConnectionListener);
        connector.addListener(brokerConnectionListener);
    }

    @Override
    public void removeListener(BrokerListener listener) {
        // Removing a listener that was never added finds no wrapper and leaves the connector
        // untouched.
        BrokerConnectionListener brokerConnectionListener = registrations.remove(listener);
        if (brokerConnectionListener != null) {
            connector.removeListener(brokerConnectionListener);
        }
    }

    /**
     * A new wrapper is made per call, so the connector sees a distinct listener for each
     * registration.
     */
    private BrokerConnectionListener createConnectionListener(BrokerListener listener) {
        return new BrokerConnectionListener() {
            @Override
            public void onConnected(BrokerConnection brokerConnection, long failedAttempts) {
                listener.onConnected(serverUrl, failedAttempts);
            }

            @Override
            public void onAttempt(long attemptNumber, @Nullable HandshakeResponse handshakeResponse, @Nullable Throwable throwable) {
                listener.onAttempt(serverUrl, attemptNumber, handshakeResponse, throwable);
            }

            @Override
            public void onDisconnected() {
                listener.onDisconnected(serverUrl);
            }
        };
    }
}
