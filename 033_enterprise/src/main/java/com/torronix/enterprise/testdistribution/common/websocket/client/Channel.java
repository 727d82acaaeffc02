/*
 * Typed message channel: listeners receive incoming messages, and send reports whether an outgoing
 * message was handed off; withListener allows chained registration.
 */
package com.torronix.enterprise.testdistribution.common.websocket.client;

public interface Channel<T> {

    default Channel<T> withListener(MessageListener<? super T> listener) {
        addListener(listener);
        return this;
    }

    void addListener(MessageListener<? super T> listener);

    void removeListener(MessageListener<? super T> listener);

    boolean send(T message);

}
