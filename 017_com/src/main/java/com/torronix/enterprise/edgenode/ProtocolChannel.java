/*
 * Channel that exchanges typed messages. Each outgoing message is framed as the encoded channel id
 * followed by the protocol's encoding, and incoming data is decoded with the same protocol.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

class ProtocolChannel<T> extends AbstractChannel<T> {

    private final ChannelIdCodec channelIdProtocol;
    private final MessageProtocol<T> protocol;

    ProtocolChannel(ChannelId id,
                    ChannelIdCodec channelIdProtocol,
                    MessageProtocol<T> protocol,
                    ChannelSink sink,
                    ByteBufAllocator byteBufAllocator,
                    Runnable onClose) {
        super(id, sink, byteBufAllocator, onClose);
        this.channelIdProtocol = channelIdProtocol;
        this.protocol = protocol;
    }

    @Override
    public void send(T message) {
        // A fresh direct buffer is allocated for each message. The sink receives a read-only view
        // of it only after the listeners have seen the message.
        var buf = allocator.directBuffer();
        var stream = new ByteBufOutputStream(buf);
        channelIdProtocol.write(id, stream);
        protocol.writeToStream(message, stream);
        dataListeners.forEach(consumer -> consumer.accept(message));
        sink.write(buf.asReadOnly());
    }

    @Override
    public void receive(ByteBuf data) {
        // No channel id is read here, so the data passed in must start at the message body.
        var o = protocol.readFrom(new ByteBufInputStream(data));
        sendListeners.forEach(consumer -> consumer.accept(o));
    }

    /**
     * ChannelManager reads this when closing, so the placeholder can keep decoding.
     */
    MessageProtocol<T> getProtocol() {
        return protocol;
    }
}
