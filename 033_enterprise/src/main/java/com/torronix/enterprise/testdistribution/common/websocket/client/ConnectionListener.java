/*
 * Callbacks for a connection's lifecycle; only onConnected must be implemented.
 */
package com.torronix.enterprise.testdistribution.common.websocket.client;

public interface ConnectionListener  {
    void onConnected(ChannelFactory channelFactory);

    default void onClosed() {}

    default void onError(Throwable cause) {};
}
