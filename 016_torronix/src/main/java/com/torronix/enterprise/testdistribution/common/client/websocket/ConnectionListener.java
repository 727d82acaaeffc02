/*
 * Callbacks for a WebSocket connection's lifecycle; only onConnected must be implemented, and
 * close and error default to doing nothing.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

public interface ConnectionListener {
    void onConnected(WebSocketConnection connection);

    default void onClosed() {
    }

    default void onError(Throwable error) {
    }
}
