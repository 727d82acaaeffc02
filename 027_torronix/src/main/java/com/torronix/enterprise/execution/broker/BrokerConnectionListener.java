/*
 * Callbacks for the broker connection lifecycle; only onConnected must be implemented, the other
 * three default to doing nothing.
 */
package com.torronix.enterprise.execution.broker;

import com.torronix.enterprise.testdistribution.websocket.core.client.HandshakeResponse;
import com.torronix.nullability.Nullable;

public interface BrokerConnectionListener {
    default void onAttempt(long attemptNumber, @Nullable HandshakeResponse handshakeResponse, @Nullable Throwable throwable) {
    }

    /**
     * offlineAttempts is the attempt count reached before this connection, or 0 for a listener
     * added after connecting.
     */
    void onConnected(BrokerConnection brokerConnection, long offlineAttempts);

    default void onError(Throwable t) {
    }

    default void onDisconnected() {
    }
}
