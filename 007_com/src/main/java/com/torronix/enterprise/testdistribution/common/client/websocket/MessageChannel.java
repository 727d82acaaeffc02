package com.torronix.enterprise.testdistribution.common.client.websocket;

/**
 * Sends and receives messages using a specific protocol.
 */
public interface MessageChannel<T> {
    void subscribe(MessageListener<? super T> listener);
    void unsubscribe(MessageListener<? super T> listener);
    boolean send(T message);
}
