/*
 * Encodes a ChannelId as a Kryo variable-length int. The stream and ByteBuffer entry points wrap
 * their source or target in a Kryo Input or Output and hand off to read(Input) or write(ChannelId,
 * Output), so all paths share one encoding.
 */
package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.io.ByteBufferInput;
import com.esotericsoftware.kryo.kryo5.io.ByteBufferOutput;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

class KryoChannelIdCodec extends ChannelIdCodec {

    static {
        // keep Kryo from using its unsafe-based I/O
        System.setProperty("kryo.unsafe", "false");
    }

    @Override
    public int getSize() {
        // Capacity for both write buffers; a positive value such as 300 needs 2 varint bytes at 7
        // bits each.
        return 4;
    }

    @Override
    public ChannelId read(InputStream inputStream) {
        // With a one-byte buffer the Input pulls stream bytes only as the varint needs them,
        // leaving later bytes on the stream unread.
        return read(new Input(inputStream, 1));
    }

    @Override
    public ChannelId read(ByteBuffer bytes) {
        return read(new ByteBufferInput(bytes));
    }

    @Override
    public ChannelId read(Input input) {
        return ChannelId.of(input.readVarInt(true));
    }

    @Override
    public void write(ChannelId channelId, OutputStream outputStream) {
        writeAndFlush(channelId, new Output(outputStream, getSize()));
    }

    @Override
    public ByteBuffer toByteBuffer(ChannelId channelId) {
        ByteBufferOutput output = new ByteBufferOutput(getSize());
        writeAndFlush(channelId, output);
        // flip makes the written bytes the readable range.
        return output.getByteBuffer().flip();
    }

    private void writeAndFlush(ChannelId channelId, Output output) {
        write(channelId, output);
        output.flush();
    }

    @Override
    public void write(ChannelId channelId, Output output) {
        // The true flag must match readVarInt(true) in read(Input), or the bytes decode to a
        // different number.
        output.writeVarInt(channelId.getValue(), true);
    }

}
