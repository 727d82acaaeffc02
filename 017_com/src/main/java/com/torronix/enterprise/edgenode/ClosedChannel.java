/*
 * Placeholder that stands in for a channel after it closes. Registering listeners does nothing,
 * and every message sent or received is dropped with a warning that names the channel, the
 * connection and the close reason.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import java.util.UUID;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ClosedChannel<T> implements Channel2<T> {

    protected static final Logger log = LoggerFactory.getLogger(ClosedChannel.class);
    protected final ChannelId channelId;
    protected final UUID connectionId;
    protected final String closeReason;

    ClosedChannel(ChannelId id, UUID connectionId, String closeReason) {
        this.channelId = id;
        this.connectionId = connectionId;
        this.closeReason = closeReason;
    }

    @Override
    public Channel2<T> onData(Consumer<T> listener) {
        // Returns this, so chained listener registration on a closed channel still runs without
        // effect.
        return this;
    }

    @Override
    public Channel2<T> onSend(Consumer<T> listener) {
        return this;
    }

    @Override
    public void send(T message) {
        // The outgoing message appears in the warning through its toString.
        log.warn("Dropping outgoing message sent on closed channel (id={}, connectionId={}, closeReason={}): {}", channelId.getValue(), connectionId, closeReason, message);
    }

    @Override
    public void receive(ByteBuf data) {
        log.warn("Dropping incoming message received on closed channel (id={}, connectionId={}, closeReason={})", channelId.getValue(), connectionId, closeReason);
    }

    @Override
    public void close() {
        // nothing to do
    }
}
