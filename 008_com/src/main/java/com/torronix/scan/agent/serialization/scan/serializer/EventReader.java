/*
 * Writes events in a compact binary format. The constructor first writes an uncompressed header to
 * the raw stream: a magic number, a format version and a length-prefixed block of tool and agent
 * version strings. It then wraps the stream in gzip for the events. Each event is written as a
 * flag byte plus only those fields that differ from the previous event, followed by a
 * length-prefixed payload from the registry's serializer. Because the deltas depend on the
 * previous event, all events of one stream must go through one instance in order.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.enterprise.common.math.RangeChecks;
import com.torronix.enterprise.compression.BestCompressionGzipOutputStream;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.eventtype.Event;
import com.torronix.scan.agent.serialization.scan.eventtype.VersionedEventType;
import com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits;
import com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerRegistries;
import com.torronix.scan.eventmodel.EventData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static com.torronix.enterprise.java.Preconditions.checkState;

public final class EventReader implements EventSerializer {
    public static final short MAGIC_NUMBER = 10437;
    public static final short FORMAT_VERSION = 2;
    public static final SerializerFactory FACTORY = EventReader::new;

    private final static int BUFFER_SIZE = 8 * 1024;

    /**
     * Scratch buffer for one payload. It is cleared after each event, so its position equals the
     * length of the current payload.
     */
    private final ScanOutput contentBuffer = new ScanOutput(BUFFER_SIZE, -1);
    private final ScanOutput writer;
    private final SerializerRegistries kryoSerializer = new SerializerRegistries();

    /**
     * State of the last written event. It starts at zero, so the first event's fields are deltas
     * against zero, and a first ordinal of 1 counts as sequential.
     */
    private short previousEventId;
    private long previousTimestamp;
    private int previousOrdinal;

    public EventReader(BuildAgentToolVersion buildAgentToolVersion, OutputStream outputStream) {
        try {
            writeHeader(buildAgentToolVersion, outputStream);
            // The header was already written to the raw stream, so it stays readable without
            // decompressing; only what follows is gzipped.
            this.writer = new ScanOutput(new BestCompressionGzipOutputStream(outputStream), BUFFER_SIZE);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeHeader(BuildAgentToolVersion buildAgentToolVersion, OutputStream outputStream) throws IOException {
        // Reuses the stream when it already implements DataOutput; writeShort writes two bytes,
        // high byte first.
        DataOutput output = outputStream instanceof DataOutput ? (DataOutput) outputStream : new DataOutputStream(outputStream);
        output.writeShort(MAGIC_NUMBER);
        output.writeShort(FORMAT_VERSION);
        byte[] content = headerContent(buildAgentToolVersion);
        // The length must fit the signed short prefix written next.
        checkState(content.length < Short.MAX_VALUE, () -> "Unexpectedly large scan header content of length " + content.length);
        output.writeShort((short) content.length);
        output.write(content);
    }

    private static byte[] headerContent(BuildAgentToolVersion buildAgentToolVersion) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);
        // writeUTF gives each string its own two-byte length prefix; a reader must take tool type
        // name, tool version and agent version in this order.
        dos.writeUTF(buildAgentToolVersion.toolType.name());
        dos.writeUTF(buildAgentToolVersion.toolVersion.asString());
        dos.writeUTF(buildAgentToolVersion.agentVersion.asString());
        return os.toByteArray();
    }

    @Override
    public void write(Event<? extends EventData> event) {
        // fields are written as deltas against the previous event; a header byte flags which ones follow
        short versionedEventIdDiff = (short) RangeChecks.checkFitsShort(event.versionedEventType.majorVersion() - previousEventId);
        boolean isVersionedEventIdDifferent = versionedEventIdDiff != 0;
        long timestampDiff = event.timestamp - previousTimestamp;
        boolean isTimestampDifferent = timestampDiff != 0;
        // The actual timestamp is stored relative to timestamp, so null and a value equal to
        // timestamp both count as absent and write nothing.
        long actualTimestampDiff = event.actualTimestamp == null ? 0 : event.actualTimestamp - event.timestamp;
        boolean isActualTimestampPresent = actualTimestampDiff != 0;
        int ordinalDiff = Math.toIntExact((long) (event.ordinal - previousOrdinal));
        // An ordinal one above the previous is implied by a cleared flag; for example, after 4, an
        // ordinal of 5 writes nothing.
        boolean isOrdinalNonSequential = ordinalDiff != 1;

        // The optional fields below follow in the same order as these flags, and a reader relies
        // on that order.
        byte header = HeaderBits.packFlags(isVersionedEventIdDifferent, isTimestampDifferent, isActualTimestampPresent, isOrdinalNonSequential);
        writer.writeDelta(header, true);

        if (isVersionedEventIdDifferent) {
            writer.writeDelta(versionedEventIdDiff, false);
        }
        if (isTimestampDifferent) {
            writer.writeDelta(timestampDiff, false);
        }
        if (isActualTimestampPresent) {
            writer.writeDelta(actualTimestampDiff, false);
        }
        if (isOrdinalNonSequential) {
            writer.writeDelta(ordinalDiff, false);
        }
        writePayload(event.versionedEventType, event.data);

        // The state is updated only after the whole event is written, so the next event's deltas
        // are taken against this one.
        previousEventId = event.versionedEventType.majorVersion();
        previousTimestamp = event.timestamp;
        previousOrdinal = event.ordinal;
    }

    private void writePayload(VersionedEventType versionedEventType, EventData data) {
        kryoSerializer.serializerFor(versionedEventType).serialize(data, contentBuffer);
        writer.flush();
        // Writes the payload length first, then exactly that many bytes from the scratch buffer;
        // clear then resets the position for the next event.
        writer.writeDelta(contentBuffer.position(), true);
        writer.writeBytes(contentBuffer.getBuffer(), 0, contentBuffer.position());
        contentBuffer.clear();
    }

    @Override
    public void flush() {
        writer.flush();
    }

    @Override
    public void close() {
        writer.close();
    }
}
