/*
 * Encodes and decodes a channel id as a Kryo 5 positive-optimized varint. encode returns a flipped
 * buffer holding only those bytes, and decode reads the varint from the given buffer's contents.
 */
package com.torronix.enterprise.testdistribution.common.codec;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferInput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferOutput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.Output;

import java.nio.ByteBuffer;

class VarIntMessageCodec extends MessageCodec {
    static {
        System.setProperty("kryo.unsafe", "false");
    }

    public int getHeaderLength() {
        return 4;
    }

    @Override
    public ChannelId decode(final ByteBuffer buffer) {
        final ByteBufferInput bbInput = new ByteBufferInput(buffer);
        // Reads the same positive-optimized form that writeChannelId writes.
        return ChannelId.of(bbInput.readVarInt(true));
    }

    @Override
    public ByteBuffer encode(final ChannelId id) {
        // A 4-byte buffer. For example, id 300 encodes as two bytes, 0xAC then 0x02.
        final ByteBufferOutput byteBufferOutput = new ByteBufferOutput(getHeaderLength());
        writeChannelId(id, byteBufferOutput);
        // The flush pushes the bytes into the ByteBuffer, and the flip sets the limit to their
        // count and the position to 0.
        return (ByteBuffer) byteBufferOutput.getByteBuffer().flip();
    }

    private static void writeChannelId(ChannelId id, Output output) {
        output.writeVarInt(id.getId(), true);
        output.flush();
    }
}
