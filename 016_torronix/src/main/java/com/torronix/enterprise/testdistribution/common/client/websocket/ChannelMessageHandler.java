package com.torronix.enterprise.testdistribution.common.client.websocket;

/**
 * Receives the messages arriving on a channel.
 */
@FunctionalInterface
public interface ChannelMessageHandler<T> {
    void onIncomingMessage(T message);
}
