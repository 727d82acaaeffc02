/*
 * Immutable pairing of an open WebSocket connection with the broker message channel opened on it.
 */
package com.torronix.enterprise.testacceleration.client.connection;

import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.Message;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;

import org.immutables.value.Value;

/**
 * allParameters makes the generated of() take the connection and then the channel, the order
 * create relies on.
 */
@Value.Style(allParameters = true)
@Value.Immutable
public interface BrokerConnection {

    static BrokerConnection create(WebSocketConnection connection, MessageChannel<Message> brokerChannel) {
        return ImmutableBrokerConnection.of(connection, brokerChannel);
    }

    WebSocketConnection getConnection();

    MessageChannel<Message> getBrokerChannel();

}
