/*
 * Receives events from DistributionConnector's connection state. On success it gets the channel
 * factory and the already opened message channel. The disconnect and error callbacks do nothing by
 * default.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.websocket.client.Channel;
import com.torronix.enterprise.testdistribution.common.websocket.client.ChannelFactory;
import com.torronix.enterprise.testdistribution.obfuscated.agents.Message;

public interface ConnectionListener {

    void onConnectionSuccess(ChannelFactory connection, Channel<Message> channel);

    default void onDisconnected() {
    }

    default void onConnectionError(Throwable cause) {
    }

}
