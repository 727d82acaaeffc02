/*
 * Pairs an open websocket connection with the payload channel used to talk to the broker over it.
 * The static create factory builds the immutable value through BrokerConnection2.of.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.client.websocket.Channel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;
import com.torronix.enterprise.testdistribution.obfuscated.agent.Payload;

import org.immutables.value.Value;

@Value.Immutable
public interface BrokerConnection {

    static BrokerConnection create(WebSocketConnection connection, Channel<Payload> brokerChannel) {
        return BrokerConnection2.of(connection, brokerChannel);
    }

    WebSocketConnection connection();

    Channel<Payload> brokerChannel();

}
