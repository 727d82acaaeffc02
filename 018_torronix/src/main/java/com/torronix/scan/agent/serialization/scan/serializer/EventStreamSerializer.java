/*
 * Writes a stream of scan events: a fixed header goes straight to the raw output stream, and every
 * event after it goes through an LZ4-wrapped writer. Each event is a flag byte, then optional
 * delta fields for type id, timestamp, actual timestamp and ordinal, then a length-prefixed
 * payload. The deltas are taken against the previously written event, and a per-type serializer
 * first fills the payload into a scratch buffer. The previous-event fields are shared state, so
 * events must be written in order through one instance.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.enterprise.common.Preconditions;
import com.torronix.enterprise.common.io.stream.Lz4UncompressedOutputStream;
import com.torronix.enterprise.common.math.NumericCasts;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.event.EventType;
import com.torronix.scan.agent.serialization.scan.event.ScanEvent;
import com.torronix.scan.agent.serialization.scan.serializer.kryo.BitFlags;
import com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerRegistry;
import com.torronix.scan.eventmodel.EventData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class EventStreamSerializer implements EventSerializer {
    /**
     * Constructor reference that matches the (tool version, output stream) signature, so callers
     * can create an instance without naming this class.
     */
    public static final EventSerializerFactory FACTORY = EventStreamSerializer::new;

    /**
     * Scratch buffer that holds one event's payload until its length is known; it is emptied after
     * every event.
     */
    private final ValueWriter buffer = new ValueWriter(8 * 1024, -1);
    private final ValueWriter out;

    private final SerializerRegistry registry = new SerializerRegistry();

    /**
     * Values of the last written event, all zero before the first one; writeEvent takes its deltas
     * against them.
     */
    private short previousEventId;
    private long previousTimestamp;
    private int previousOrdinal;

    public EventStreamSerializer(BuildAgentToolVersion buildAgentToolVersion, OutputStream outputStream) {
        try {
            // The header must be written before the LZ4 wrapper is created, so that it sits
            // uncompressed at the start of the stream; an IOException here surfaces as an
            // IllegalStateException.
            writeHeader(buildAgentToolVersion, outputStream);
            this.out = new ValueWriter(new Lz4UncompressedOutputStream(outputStream), 8 * 1024);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeHeader(BuildAgentToolVersion buildAgentToolVersion, OutputStream outputStream) throws IOException {
        // If the stream already implements DataOutput it is used directly; otherwise
        // DataOutputStream wraps it and writes each short as two big-endian bytes.
        DataOutput output = outputStream instanceof DataOutput ? (DataOutput) outputStream : new DataOutputStream(outputStream);

        // write magic bytes
        output.writeShort(10437);
        // write format version
        output.writeShort(2);
        byte[] content = buildHeaderContent(buildAgentToolVersion);
        // The length is written as a short, so the content must stay below Short.MAX_VALUE to
        // survive the cast.
        Preconditions.check(content.length < Short.MAX_VALUE, () -> "Unexpectedly large scan header content of length " + content.length);
        // write header content length
        output.writeShort((short) content.length);
        // write content
        output.write(content);
    }

    private static byte[] buildHeaderContent(BuildAgentToolVersion buildAgentToolVersion) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);
        // Three writeUTF strings follow one another, each with its own two-byte length prefix:
        // tool type name, tool version, agent version.
        dos.writeUTF(buildAgentToolVersion.toolType.name());
        dos.writeUTF(buildAgentToolVersion.toolVersion.asString());
        dos.writeUTF(buildAgentToolVersion.agentVersion.asString());
        return os.toByteArray();
    }

    // event id, timestamp and ordinal are written as deltas to the previous event, only when flagged in the header
    @Override
    public void writeEvent(ScanEvent<? extends EventData> event) {
        // Example: the previous event had id 5, timestamp 1000 and ordinal 3, and this event has
        // id 5, timestamp 1010, no actual timestamp and ordinal 4. That gives id diff 0, timestamp
        // diff 10, actual diff 0 and ordinal diff 1, so only the timestamp flag is set and only
        // the value 10 follows the flag byte.
        short versionedEventIdDiff = NumericCasts.toShort(event.type.getId() - previousEventId);
        boolean isVersionedEventIdDifferent = versionedEventIdDiff != 0;
        long timestampDiff = event.timestamp - previousTimestamp;
        boolean isTimestampDifferent = timestampDiff != 0L;
        // The actual timestamp is stored relative to this event's own timestamp, not the previous
        // one; a null value and a value equal to the timestamp both write nothing.
        long actualTimestampDiff = event.actualTimestamp == null ? 0L : event.actualTimestamp - event.timestamp;
        boolean isActualTimestampPresent = actualTimestampDiff != 0L;
        int ordinalDiff = NumericCasts.toInt((long)(event.ordinal - previousOrdinal));
        // A step of exactly one is the expected case and costs no bytes; with all previous fields
        // zero, a first event with ordinal 1 also needs no ordinal field.
        boolean isOrdinalNonSequential = ordinalDiff != 1;

        byte header = BitFlags.pack(
            isVersionedEventIdDifferent,
            isTimestampDifferent,
            isActualTimestampPresent,
            isOrdinalNonSequential
        );
        out.writeInt(header, true);

        // Optional fields must follow in the same order as the flags passed to pack, or a reader
        // could not tell which value is which.
        if (isVersionedEventIdDifferent) {
            out.writeInt(versionedEventIdDiff, false);
        }
        if (isTimestampDifferent) {
            out.writeLong(timestampDiff, false);
        }
        if (isActualTimestampPresent) {
            out.writeLong(actualTimestampDiff, false);
        }
        if (isOrdinalNonSequential) {
            out.writeInt(ordinalDiff, false);
        }
        writeEventData(event.type, event.data);

        // State is updated only after the payload is written, so an exception during serialization
        // leaves the previous values untouched.
        previousEventId = event.type.getId();
        previousTimestamp = event.timestamp;
        previousOrdinal = event.ordinal;
    }

    /**
     * Serializes into the scratch buffer first so the byte count is known, then writes that count
     * followed by the bytes to the compressed output.
     */
    private void writeEventData(EventType eventType, EventData data) {
        //noinspection unchecked,rawtypes
        registry.getSerializer(eventType).serialize(data, buffer);

        // new block
        out.flush();

        out.writeInt(buffer.length, true);
        out.write(buffer.bytes, 0, buffer.length);
        // Resetting here keeps the next event's payload from starting after this one's bytes.
        buffer.reset();
    }

    @Override
    public void close() {
        out.close();
    }
}
