/*
 * Writes a ChannelId as a Kryo 5 variable-length positive int and reads it back the same way, so
 * small ids take fewer bytes than V1's fixed two.
 */
package com.torronix.enterprise.testdistribution.common.wire;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferInput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferOutput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.Output;

import java.nio.ByteBuffer;

class ProtocolV2Codec extends ProtocolCodec {

    static {
        // Set once when the class loads, before this codec creates any Kryo 5 buffer.
        System.setProperty("kryo.unsafe", "false");
    }

    public int getEncodedSize() {
        // Initial buffer size; an id up to 65535 needs at most three varint bytes.
        return 4;
    }

    @Override
    public ChannelId decode(ByteBuffer bytes) {
        // Seven bits go in each byte, so 5 takes one byte and 300 takes two.
        return ChannelId.of(new ByteBufferInput(bytes).readVarInt(true));
    }

    @Override
    public ByteBuffer encode(ChannelId channelId) {
        ByteBufferOutput output = new ByteBufferOutput(getEncodedSize());
        writeChannelId(channelId, output);
        return (ByteBuffer) output.getByteBuffer().flip();
    }

    private static void writeChannelId(ChannelId channelId, Output output) {
        output.writeVarInt(channelId.getValue(), true);
        output.flush();
    }
}
