/*
 * Immutable pair of a websocket connection and the broker message channel opened on it, created
 * once per successful connect.
 */
package com.torronix.enterprise.execution.broker;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.BrokerMessage;
import com.torronix.enterprise.testdistribution.common.websocket.client.Channel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;

import org.immutables.value.Value;

@Value.Immutable
public interface BrokerConnection {
    /**
     * Delegates to the generated class, which rejects a null connection or channel with
     * NullPointerException.
     */
    static BrokerConnection of(WebSocketConnection connection, Channel<BrokerMessage> brokerChannel) {
        return ImmutableBrokerConnection.of(connection, brokerChannel);
    }

    WebSocketConnection connection();
    Channel<BrokerMessage> brokerChannel();
}
