/*
 * A live WebSocket on which typed message channels can be opened, each identified by a channel id
 * and serialized by its protocol; it also reports connection status and can be closed.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Protocol;

import java.util.function.Supplier;

public interface WebSocketConnection {
    <T> MessageChannel<T> openChannel(ChannelId channelId, Supplier<Protocol<T>> messageProtocol);

    /**
     * whether this web socket connection is currently connected
     */
    boolean isConnected();


    void close();
}
