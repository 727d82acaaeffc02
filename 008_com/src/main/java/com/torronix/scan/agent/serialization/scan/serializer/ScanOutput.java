package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.Output;

import java.io.OutputStream;

/**
 * Kryo output with the few extra writes of the event format: deltas and type indexes as varints,
 * short values as two bytes.
 */
public class ScanOutput extends Output {
    public ScanOutput(int bufferSize, int maxBufferSize) {
        super(bufferSize, maxBufferSize);
    }

    public ScanOutput(OutputStream outputStream) {
        super(outputStream);
    }

    public ScanOutput(OutputStream outputStream, int bufferSize) {
        super(outputStream, bufferSize);
    }

    /**
     * A delta is a varint; optimizePositive false zigzags it, so small negative deltas stay short.
     */
    public void writeDelta(long value, boolean optimizePositive) {
        writeVarLong(value, optimizePositive);
    }

    public void writeShortValue(short value) {
        writeShort(value);
    }

    public void writeIndex(int index) {
        writeVarInt(index, true);
    }
}
