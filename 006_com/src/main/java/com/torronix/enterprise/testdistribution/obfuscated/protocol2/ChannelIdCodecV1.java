/*
 * Encodes a ChannelId as a fixed two-byte short with the older Kryo io classes and decodes it
 * back. The static block runs once when the class loads, before any encode or decode. It opens
 * java.base packages to Kryo's module.
 */
package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.ByteBufferInput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.ByteBufferOutput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.Input;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.Output;

import com.torronix.enterprise.testdistribution.obfuscated.unsupported.UnsignedShorts;

import java.nio.ByteBuffer;

class ChannelIdCodecV1 extends ChannelIdCodec {

    static {
        // Does nothing on Java 8; on later releases it opens the packages reflectively and only
        // prints any failure.
        KryoModules.openPackages();
    }

    public int getSize() {
        return 2; // sizeof(short)
    }

    @Override
    public ChannelId decode(ByteBuffer bytes) {
        ByteBufferInput input = new ByteBufferInput(bytes);
        return readChannelId(input);
    }

    private static ChannelId readChannelId(Input input) {
        int id = UnsignedShorts.toInt(input.readShort());
        return ChannelId.of(id);
    }

    @Override
    public ByteBuffer encode(ChannelId channelId) {
        // The output buffer is exactly two bytes, the width of the one short written.
        ByteBufferOutput output = new ByteBufferOutput(getSize());
        writeChannelId(channelId, output);
        // flip sets the limit to the bytes written and the position to 0, so the caller reads them
        // from the start. The cast is needed because flip is declared to return Buffer on Java 8.
        return (ByteBuffer) output.getByteBuffer().flip();
    }

    private static void writeChannelId(ChannelId channelId, Output output) {
        output.writeShort(UnsignedShorts.toShort(channelId.getValue()));
        // flush moves the written short into the backing ByteBuffer before encode flips it.
        output.flush();
    }
}
