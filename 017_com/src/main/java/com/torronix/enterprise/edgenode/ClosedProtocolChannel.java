/*
 * Closed placeholder that still decodes incoming data with the channel's protocol, so the dropped
 * message itself appears in the warning.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;

import java.util.UUID;

class ClosedProtocolChannel<T> extends ClosedChannel<T> {
    private final MessageProtocol<T> protocol;

    ClosedProtocolChannel(ChannelId id, UUID connectionId, String closeReason, MessageProtocol<T> protocol) {
        super(id, connectionId, closeReason);
        this.protocol = protocol;
    }

    @Override
    public void receive(ByteBuf data) {
        // Decoding reads from the buffer, and any exception thrown by readFrom reaches the caller.
        var o = protocol.readFrom(new ByteBufInputStream(data));
        log.warn("Dropping incoming message received on closed channel (id={}, connectionId={}, closeReason={}): {}", channelId.getValue(), connectionId, closeReason, o);
    }
}
