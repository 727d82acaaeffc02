/*
 * Encodes channel ids as Kryo positive variable-length ints with seven bits per byte, so ids 0 to
 * 127 take one byte, up to 16383 two bytes and up to 32767 three. Reading builds a fresh Kryo
 * input over the given stream or buffer, and writing flushes through a small output so the bytes
 * leave it at once.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.protocol;

import com.esotericsoftware.kryo.kryo5.io.ByteBufferInput;
import com.esotericsoftware.kryo.kryo5.io.ByteBufferOutput;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

class KryoChannelIdSerializer extends ChannelIdSerializer {

    static {
        // This runs once in a static initializer when the class loads, before any instance uses
        // Kryo I/O.
        System.setProperty("kryo.unsafe", "false");
    }

    KryoChannelIdSerializer() {}

    @Override
    public int getBufferSize() {
        // Four bytes covers the three-byte longest encoding of a short id.
        return 4;
    }

    @Override
    public ChannelId readChannelId(InputStream inputStream) {
        // A buffer size of 1 makes Input pull one byte at a time, so it never takes bytes past the
        // varint out of the stream.
        Input input = new Input(inputStream, 1);
        return ChannelId.of(input.readVarInt(true));
    }

    @Override
    public ChannelId readChannelId(ByteBuffer byteBuffer) {
        ByteBufferInput byteBufferInput = new ByteBufferInput(byteBuffer);
        return ChannelId.of(byteBufferInput.readVarInt(true));
    }

    @Override
    public void writeChannelId(ChannelId channelId, OutputStream outputStream) {
        Output output = new Output(outputStream, getBufferSize());
        writeChannelId(channelId, output);
    }

    @Override
    public ByteBuffer toBytes(ChannelId channelId) {
        ByteBufferOutput output = new ByteBufferOutput(getBufferSize());
        writeChannelId(channelId, output);
        // flip sets the limit to the written length and the position to zero so the caller sees
        // exactly the encoded bytes, and the cast covers Java levels where flip returns Buffer.
        return (ByteBuffer) output.getByteBuffer().flip();
    }

    private static void writeChannelId(ChannelId channelId, Output output) {
        output.writeVarInt(channelId.getValue(), true);
        // Without the flush the encoded bytes would stay in the Output, which is discarded after
        // this call.
        output.flush();
    }
}
