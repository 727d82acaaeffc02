/*
 * Callback for each decoded message arriving on a channel.
 */
package com.torronix.enterprise.testdistribution.common.websocket.client;

@FunctionalInterface
public interface MessageListener<T> {
    void onIncomingMessage(T message);
}
