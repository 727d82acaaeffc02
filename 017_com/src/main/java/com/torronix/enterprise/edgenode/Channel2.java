package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import java.util.function.Consumer;

/**
 * One channel of a connection (see {@link ChannelManager}): messages of one protocol, sent in frames
 * that start with the channel's id.
 */
public interface Channel2<T> {

    /**
     * Listens to the messages received on this channel.
     */
    Channel2<T> onData(Consumer<T> listener);

    /**
     * Listens to the messages sent on this channel.
     */
    Channel2<T> onSend(Consumer<T> listener);

    void send(T message);

    /**
     * Takes a received frame, its channel id already read.
     */
    void receive(ByteBuf data);

    void close();

    /**
     * Sends a last message, then closes the channel.
     */
    default void close(T lastMessage) {
        send(lastMessage);
        close();
    }
}
