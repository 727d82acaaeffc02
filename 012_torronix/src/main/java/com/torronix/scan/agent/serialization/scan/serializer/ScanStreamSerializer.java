/*
 * Writes a scan as an optional header followed by a stream of events. Each event is encoded as a
 * flags value, then the deltas that differ from their defaults, then a length-prefixed payload.
 * The constructor writes the header straight to the raw stream before wrapping that stream,
 * optionally compressed, in a ScanOutput. writeEvent keeps the previous event's schema version,
 * timestamp and sequence as shared state, so events must go through one instance in the order they
 * are meant to be read. writeEventData serializes each payload into a reused scratch buffer, using
 * a serializer looked up per event version.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.enterprise.common.Preconditions;
import com.torronix.enterprise.common.encoding.Deltas;
import com.torronix.enterprise.common.io.compression.CompressingOutputStream;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.eventversion.EventVersion;
import com.torronix.scan.agent.serialization.scan.eventversion.VersionedEvent;
import com.torronix.scan.agent.serialization.scan.serializer.kryo.FieldFlags;
import com.torronix.scan.agent.serialization.scan.serializer.kryo.KryoSerializerRegistryCache;
import com.torronix.scan.eventmodel.EventData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.concurrent.Callable;

public final class ScanStreamSerializer implements ScanSerializer {

    public static final ScanSerializerFactory FACTORY = (ScanSerializerFactory & Serializable) ScanStreamSerializer::new;

    /**
     * Scratch output reused for each event payload; it holds one payload at a time and is reset
     * after that payload is copied to out.
     */
    private final ScanOutput buffer = new ScanOutput(8 * 1024, -1);
    private final ScanOutput out;
    private final KryoSerializerRegistryCache registries = new KryoSerializerRegistryCache();

    /**
     * Previous event's values start at zero, so the first event's deltas are measured against zero
     * and each later event's against its predecessor.
     */
    private short lastEventVersion;
    private long lastTimestamp;
    private int lastSequence;

    public ScanStreamSerializer(BuildAgentToolVersion buildAgentToolVersion, OutputStream out) {
        this(buildAgentToolVersion, out, true, true);
    }

    /**
     * When compress is true, only the events pass through CompressingOutputStream, since the
     * header is written to the raw stream first; when writeHeader is false, the stream begins
     * directly with events.
     */
    public ScanStreamSerializer(BuildAgentToolVersion buildAgentToolVersion, OutputStream out, boolean compress, boolean writeHeader) {
        try {
            if (writeHeader) {
                writeHeader(buildAgentToolVersion, out);
            }
            this.out = new ScanOutput(compress ? new CompressingOutputStream(out) : out, 8 * 1024);
        } catch (IOException e) {
            // Header write failures reach the caller as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    // Header layout: marker, format version, then the length-prefixed tool/agent version block.
    public static void writeHeader(BuildAgentToolVersion buildAgentToolVersion, OutputStream out) throws IOException {
        // Uses the stream as DataOutput when it already is one, so no extra wrapper is created.
        DataOutput headerOut = out instanceof DataOutput ? (DataOutput) out : new DataOutputStream(out);
        headerOut.writeShort(10437);
        headerOut.writeShort(2);
        byte[] headerBytes = encodeHeader(buildAgentToolVersion);
        // The length is written below as a two-byte signed short, so the header content must stay
        // under Short.MAX_VALUE bytes.
        Preconditions.checkArgument(
          headerBytes.length < Short.MAX_VALUE, (Callable<Object> & Serializable) () -> "Unexpectedly large scan header content of length " + headerBytes.length
        );
        headerOut.writeShort((short) headerBytes.length);
        headerOut.write(headerBytes);
    }

    private static byte[] encodeHeader(BuildAgentToolVersion buildAgentToolVersion) throws IOException {
        ByteArrayOutputStream headerBuffer = new ByteArrayOutputStream();
        DataOutputStream headerOut = new DataOutputStream(headerBuffer);
        // writeUTF gives each of the three strings its own two-byte length prefix, so a reader
        // decodes them in this order.
        headerOut.writeUTF(buildAgentToolVersion.toolType.name());
        headerOut.writeUTF(buildAgentToolVersion.toolVersion.asString());
        headerOut.writeUTF(buildAgentToolVersion.agentVersion.asString());
        return headerBuffer.toByteArray();
    }

    @Override
    public void write(VersionedEvent<? extends EventData> event) {
        writeEvent(event, out);
    }

    // Each event is written relative to the previous one; only deltas that differ from the default are emitted.
    public void writeEvent(VersionedEvent<? extends EventData> event, ScanOutput out) {
        short versionDelta = Deltas.encode(event.version.getSchemaVersion() - lastEventVersion);
        boolean hasVersionDelta = versionDelta != 0;

        // Example: a previous timestamp of 1000 and a current one of 1010 give a delta of 10;
        // equal timestamps give 0, and the field is left out.
        long timestampDelta = event.timestamp - lastTimestamp;
        boolean hasTimestampDelta = timestampDelta != 0;

        // A null endTimestamp yields 0, the same as a zero-length event, so neither writes a
        // duration field; a timestamp of 1010 with an end of 1025 writes 15.
        long durationDelta = event.endTimestamp == null ? 0 : event.endTimestamp - event.timestamp;
        boolean hasDurationDelta = durationDelta != 0;

        int sequenceDelta = Deltas.encode((long) (event.sequence - lastSequence));
        // Unlike the other deltas, the encoded sequence delta is left out when it equals 1 rather
        // than 0.
        boolean hasSequenceDelta = sequenceDelta != 1;

        // The flags come first so a reader knows which optional deltas follow; those deltas are
        // always in version, timestamp, duration, sequence order.
        out.writeVar(FieldFlags.pack(hasVersionDelta, hasTimestampDelta, hasDurationDelta, hasSequenceDelta), true);

        if (hasVersionDelta) out.writeVar(versionDelta, false);
        if (hasTimestampDelta) out.writeVar(timestampDelta, false);
        if (hasDurationDelta) out.writeVar(durationDelta, false);
        if (hasSequenceDelta) out.writeVar(sequenceDelta, false);

        writeEventData(event.version, event.data, out);

        // State is updated only after the payload is written, so the next event's deltas are
        // relative to this one; if serialization throws, the previous values remain.
        lastEventVersion = event.version.getSchemaVersion();
        lastTimestamp = event.timestamp;
        lastSequence = event.sequence;
    }

    // Event data is serialized into a scratch buffer first so it can be written with a length prefix.
    public void writeEventData(EventVersion versionedEventType, EventData data, ScanOutput out) {
        EventSerializer<EventData> eventSerializer = registries.serializerFor(versionedEventType);
        // The payload accumulates in buffer, so its size is known before anything reaches out.
        eventSerializer.write(data, buffer);
        out.flush();
        // The length prefix is buffer.count, and exactly that many bytes follow.
        out.writeVar(buffer.count, true);
        out.writeBytes(buffer.bytes, 0, buffer.count);
        // Without this reset, the next payload would be appended to this one and its length prefix
        // would be wrong.
        buffer.reset();
    }

    @Override
    public void close() {
        out.close();
    }

}
