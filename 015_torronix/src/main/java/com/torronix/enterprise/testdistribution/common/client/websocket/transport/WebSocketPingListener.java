/*
 * Callbacks for WebSocket keep-alive: a ping sent, failed or answered with a pong, an unresponsive
 * peer closed, or a failed disconnect; addresses may be null.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket.transport;

import com.torronix.annotations.Nullable;

import java.net.SocketAddress;

public interface WebSocketPingListener {

    void sendPing(@Nullable SocketAddress remoteAddress);

    void pingFailed(@Nullable SocketAddress remoteAddress, Throwable cause);

    void receivedPong(@Nullable SocketAddress remoteAddress);

    void closeUnresponsive(@Nullable SocketAddress remoteAddress);

    void disconnectFailed(@Nullable SocketAddress remoteAddress, Throwable cause);

}
