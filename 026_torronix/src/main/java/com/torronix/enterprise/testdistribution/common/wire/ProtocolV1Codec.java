/*
 * Writes a ChannelId as a fixed two-byte short with the older Kryo io classes and reads it back as
 * an unsigned value. Loading the class opens core JDK packages to Kryo before any encoding.
 */
package com.torronix.enterprise.testdistribution.common.wire;

import com.torronix.enterprise.util.values.UnsignedShorts;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.ByteBufferInput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.ByteBufferOutput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.Input;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.Output;

import java.nio.ByteBuffer;

class ProtocolV1Codec extends ProtocolCodec {

    static {
        // Runs once when the class loads, before any encode or decode.
        KryoModuleOpener.openKryoPackages();
    }

    /**
     * One short takes exactly two bytes.
     */
    public int getEncodedSize() {
        return 2;
    }

    @Override
    public ChannelId decode(ByteBuffer bytes) {
        return readChannelId(new ByteBufferInput(bytes));
    }

    private static ChannelId readChannelId(Input input) {
        return ChannelId.of(UnsignedShorts.toInt(input.readShort()));
    }

    @Override
    public ByteBuffer encode(ChannelId channelId) {
        ByteBufferOutput output = new ByteBufferOutput(getEncodedSize());
        writeChannelId(channelId, output);
        // flip sets position 0 and the limit at the bytes written, so the caller reads exactly the
        // encoded id.
        return (ByteBuffer) output.getByteBuffer().flip();
    }

    private static void writeChannelId(ChannelId channelId, Output output) {
        output.writeShort(UnsignedShorts.toShort(channelId.getValue()));
        // Flushing pushes buffered bytes into the ByteBuffer before encode flips it.
        output.flush();
    }
}
