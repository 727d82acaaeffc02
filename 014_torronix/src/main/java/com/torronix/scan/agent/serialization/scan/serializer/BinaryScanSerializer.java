/*
 * Writes a scan as a binary stream: an optional uncompressed header naming the tool type, tool
 * version and agent version, then events, optionally compressed. Each event starts with a varint
 * of flags. Only the type id, timestamp, actual timestamp and sequence deltas that differ from
 * their defaults follow the flags. Then comes the event's data as a length-prefixed block. The
 * data is first serialized into a reusable buffer by the serializer the KryoRegistry picks for the
 * event's versioned type, so its length is known before it is copied out. Delta state carries from
 * one event to the next, so events must be written in order through one instance.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.java.io.compression.CompressingOutputStream;
import com.torronix.enterprise.java.math.Narrowing;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.event.Event;
import com.torronix.scan.agent.serialization.scan.event.EventDataTyped;
import com.torronix.scan.agent.serialization.scan.serializer.kryo.BitFlags;
import com.torronix.scan.agent.serialization.scan.serializer.kryo.KryoRegistry;
import com.torronix.scan.eventmodel.EventData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BinaryScanSerializer implements ScanSerializer {

    public static final SerializerFactory FACTORY = BinaryScanSerializer::new;

    /**
     * Scratch buffer holding one event's data. It is reset after each event and shared by every
     * call, so calls on one instance must not overlap.
     */
    private final ScanOutputStream buffer = new ScanOutputStream(8192, -1);
    private final ScanOutputStream output;
    private final KryoRegistry kryoRegistry;

    /**
     * Delta state starts at zero, so the first event's type id and timestamp are written whole.
     * With a previous sequence of 0, a first ordinal of 1 needs no sequence bytes.
     */
    private short previousTypeId = 0;
    private long previousTimestamp = 0;
    private int previousSequence = 0;

    /**
     * @param toolVersion   the version of the build tool producing events
     * @param output        the underlying output stream
     */
    public BinaryScanSerializer(BuildAgentToolVersion toolVersion, OutputStream output) {
        // Compresses the payload and writes the header first.
        this(toolVersion, output, true, true);
    }

    /**
     * @param toolVersion   the version of the build tool producing events
     * @param output        the underlying output stream
     * @param compress      whether to compress the payload or not
     * @param writeHeader   whether to write the scan header to the output first
     */
    public BinaryScanSerializer(BuildAgentToolVersion toolVersion, OutputStream output, boolean compress, boolean writeHeader) {
        this.kryoRegistry = new KryoRegistry();

        try {
            if (writeHeader) {
                writeHeader(toolVersion, output);
            }

            // The header has already gone to the raw stream before the compressing wrapper is
            // created, so the header itself is not compressed.
            this.output = new ScanOutputStream(compress ? new CompressingOutputStream(output) : output, 8192);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void writeHeader(BuildAgentToolVersion toolVersion, OutputStream output) throws IOException {
        // Reuses the stream directly when it already implements DataOutput.
        DataOutput dataOutput = output instanceof DataOutput ? (DataOutput) output : new DataOutputStream(output);
        dataOutput.writeShort(10437);
        dataOutput.writeShort(2);
        byte[] encodedHeader = encodeHeader(toolVersion);
        // The length is written as a short, so it must stay below Short.MAX_VALUE. Each of the
        // three header strings also carries its own two-byte writeUTF length.
        Preconditions.checkState(encodedHeader.length < Short.MAX_VALUE, () -> "Unexpectedly large scan header content of length " + encodedHeader.length);
        dataOutput.writeShort((short) encodedHeader.length);
        dataOutput.write(encodedHeader);
    }

    private static byte[] encodeHeader(BuildAgentToolVersion toolVersion) throws IOException {
        ByteArrayOutputStream encodedHeader = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(encodedHeader);
        out.writeUTF(toolVersion.toolType.name());
        out.writeUTF(toolVersion.toolVersion.asString());
        out.writeUTF(toolVersion.agentVersion.asString());
        return encodedHeader.toByteArray();
    }

    @Override
    public void write(Event<? extends EventData> event) {
        writeEvent(event, output);
    }

    public void writeEvent(Event<? extends EventData> event, ScanOutputStream output) {
        // Type ids are delta-encoded: going from 0x2103 to 0x2105 writes a delta of 2, and a
        // repeated type writes nothing.
        short typeIdDelta = Narrowing.toShort(event.versionedEventType.getId() - previousTypeId);
        boolean typeIdChanged = typeIdDelta != 0;
        long timestampDelta = event.timestamp - previousTimestamp;
        boolean timestampChanged = timestampDelta != 0;
        // The actual timestamp is stored relative to this event's own timestamp, not the previous
        // one. A null value gives 0 and so sets no flag.
        long actualTimestampDelta = (event.actualTimestamp == null ? 0 : event.actualTimestamp - event.timestamp);
        boolean actualTimestampChanged = actualTimestampDelta != 0;
        int sequenceDelta = Narrowing.toInt((long) (event.ordinal - previousSequence));
        // Consecutive ordinals are the default: ordinal 5 after 4 writes nothing, while 7 after 4
        // writes a delta of 3.
        boolean sequenceChanged = sequenceDelta != 1;
        // only the deltas that differ from their defaults follow the flags
        output.writeVarInt(BitFlags.encode(typeIdChanged, timestampChanged, actualTimestampChanged, sequenceChanged), true);

        if (typeIdChanged) {
            output.writeVarInt(typeIdDelta, false);
        }
        if (timestampChanged) {
            output.writeVarLong(timestampDelta, false);
        }
        if (actualTimestampChanged) {
            output.writeVarLong(actualTimestampDelta, false);
        }
        if (sequenceChanged) {
            output.writeVarInt(sequenceDelta, false);
        }

        writeEventData(event.versionedEventType, event.data, output);

        // Updated only after the data is written, so the next event's deltas are measured against
        // this one; the actual timestamp is not carried over.
        previousTypeId = event.versionedEventType.getId();
        previousTimestamp = event.timestamp;
        previousSequence = event.ordinal;
    }

    public void writeEventData(EventDataTyped dataType, EventData data, ScanOutputStream output) {
        kryoRegistry.serializerFor(dataType)
            .write(data, buffer);

        output.flush();

        // The block's length is the buffer position after serialization, and it precedes exactly
        // that many bytes.
        output.writeVarInt(buffer.position, true);
        output.writeBytes(buffer.buffer, 0, buffer.position);

        // Resetting lets the next event start at position 0 of the same buffer.
        buffer.reset();
    }

    @Override
    public void close() {
        output.close();
    }

}
