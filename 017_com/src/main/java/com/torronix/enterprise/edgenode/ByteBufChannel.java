/*
 * Sends each buffer as one frame, the channel id encoded by the codec followed by the buffer's
 * bytes, written to the sink; data that arrives is only handed to the listeners.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.CompositeByteBuf;

/**
 * A channel of raw bytes: each sent buffer goes out as one frame after the channel's id.
 */
class ByteBufChannel extends AbstractChannel<ByteBuf> {

    private final ChannelIdCodec channelIdProtocol;

    ByteBufChannel(ChannelId id, ChannelSink sink, ByteBufAllocator allocator, Runnable onClose, ChannelIdCodec channelIdProtocol) {
        super(id, sink, allocator, onClose);
        this.channelIdProtocol = channelIdProtocol;
    }

    @Override
    public void send(ByteBuf message) {
        dataListeners.forEach(consumer -> consumer.accept(message));
        // Sized by the codec's getSize so the encoded id fits the header.
        ByteBuf header = allocator.directBuffer(channelIdProtocol.getSize());
        channelIdProtocol.write(id, new ByteBufOutputStream(header));
        // Passing true advances the writer index so both parts are readable; the frame then holds
        // the header and the message and releases them with itself.
        CompositeByteBuf frame = allocator.compositeDirectBuffer(2).addComponents(true, header, message);
        sink.write(frame.asReadOnly());
    }

    @Override
    public void receive(ByteBuf data) {
        sendListeners.forEach(consumer -> consumer.accept(data));
    }
}
