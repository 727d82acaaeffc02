package com.torronix.enterprise.execution.broker;

import com.torronix.enterprise.testdistribution.common.protocol.message.broker.BrokerMessage;
import com.torronix.enterprise.testdistribution.websocket.core.client.Channel;
import com.torronix.enterprise.testdistribution.websocket.core.client.WebSocketConnection;

import org.immutables.value.Value;

/**
 * A live broker socket paired with the broker message channel opened on it; both parts are
 * required to be non-null.
 */
@Value.Immutable
public interface BrokerConnection {
    static BrokerConnection of(WebSocketConnection connection, Channel<BrokerMessage> brokerChannel) {
        return ImmutableBrokerConnection.of(connection, brokerChannel);
    }

    WebSocketConnection connection();
    Channel<BrokerMessage> brokerChannel();
}
