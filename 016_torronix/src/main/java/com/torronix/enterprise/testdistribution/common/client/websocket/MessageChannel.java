/*
 * A typed message stream on a connection: handlers receive incoming messages, and send reports
 * whether an outgoing message was sent.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

public interface MessageChannel<T> {
    void addListener(ChannelMessageHandler<? super T> listener);

    void removeListener(ChannelMessageHandler<? super T> listener);

    default MessageChannel<T> listen(ChannelMessageHandler<? super T> listener) {
        // Returns this channel so the call can be chained right after openChannel.
        addListener(listener);
        return this;
    }

    boolean send(T message);

    void flush();
}
