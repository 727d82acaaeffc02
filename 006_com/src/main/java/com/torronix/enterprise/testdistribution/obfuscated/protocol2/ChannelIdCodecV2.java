/*
 * Encodes a ChannelId as a Kryo 5 variable-length int, optimized for positive values, so small
 * channel numbers take fewer bytes. Decoding reads it back the same way.
 */
package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferInput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferOutput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.io.Output;

import java.nio.ByteBuffer;

class ChannelIdCodecV2 extends ChannelIdCodec {

    static {
        // Asks Kryo 5 not to use its sun.misc.Unsafe-based classes. It only has effect if set
        // before those classes load.
        System.setProperty("kryo.unsafe", "false");
    }

    public int getSize() {
        // An initial buffer size; a positive var-int up to 65535 needs at most three bytes. For
        // example, 100 takes one byte and 300 takes two.
        return 4;
    }

    @Override
    public ChannelId decode(ByteBuffer bytes) {
        ByteBufferInput input = new ByteBufferInput(bytes);
        // true selects the positive-optimized encoding and must match the flag in writeChannelId,
        // or values decode wrongly.
        int id = input.readVarInt(true);
        return ChannelId.of(id);
    }

    @Override
    public ByteBuffer encode(ChannelId channelId) {
        ByteBufferOutput output = new ByteBufferOutput(getSize());
        writeChannelId(channelId, output);
        return (ByteBuffer) output.getByteBuffer().flip();
    }

    private static void writeChannelId(ChannelId channelId, Output output) {
        output.writeVarInt(channelId.getValue(), true);
        output.flush();
    }
}
