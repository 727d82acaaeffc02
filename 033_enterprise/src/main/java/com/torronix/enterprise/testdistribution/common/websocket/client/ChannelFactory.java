/*
 * Opens a typed Channel for a channel id, using a codec that converts its messages to and from
 * bytes.
 */
package com.torronix.enterprise.testdistribution.common.websocket.client;

import com.torronix.enterprise.testdistribution.obfuscated.transport.ChannelId;
import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec;

public interface ChannelFactory {
    <T> Channel<T> openChannel(ChannelId channel, MessageCodec<T> protocol);
}
