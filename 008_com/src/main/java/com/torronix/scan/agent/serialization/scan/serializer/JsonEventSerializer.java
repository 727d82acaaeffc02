/*
 * Writes events to a gzip stream with no file header, and encodes every event on its own without
 * deltas. It writes the kind's wire name as a var-int length followed by one var-int per
 * character, then the minor version, the revision, the timestamp, an optional actual timestamp
 * marked by a boolean, and the ordinal. The JSON payload comes last, prefixed with its byte
 * length. A single generator is bound to a reusable byte buffer; that buffer is reset for each
 * event, so its size is the length of the current payload.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.scan.agent.serialization.json.ObjectSerializer;
import com.torronix.scan.agent.serialization.scan.eventtype.Event;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.util.MinimalPrettyPrinter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.zip.GZIPOutputStream;

public final class JsonEventSerializer implements EventSerializer {
    /**
     * The tool version argument is not used, because this format writes no header.
     */
    public static final SerializerFactory FACTORY = (ignored, stream) -> new JsonEventSerializer(stream);

    /**
     * A null root separator means nothing is written between consecutive root values, so each
     * payload holds only its JSON value.
     */
    private static final MinimalPrettyPrinter PRETTY_PRINTER = new MinimalPrettyPrinter(null);
    private static final JsonFactory JSON_FACTORY = new JsonFactory();
    private static final ObjectSerializer payloadSerializer = new ObjectSerializer();

    private final ScanOutput gzipBuffer;
    private final ByteArrayOutputStream eventBuffer = new ByteArrayOutputStream(4 * 1024);
    private final JsonGenerator jsonGenerator;

    public JsonEventSerializer(OutputStream outputStream) {
        try {
            this.gzipBuffer = new ScanOutput(new GZIPOutputStream(outputStream));
            // The generator stays bound to eventBuffer for the serializer's lifetime; resetting
            // the buffer empties it without replacing the stream the generator writes to.
            this.jsonGenerator = createGenerator(eventBuffer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static JsonGenerator createGenerator(OutputStream payloadBuffer) {
        try {
            return JSON_FACTORY
                .createGenerator(payloadBuffer)
                .setPrettyPrinter(PRETTY_PRINTER);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void write(Event<? extends EventData> event) {
        try {
            String eventTypeChars = event.versionedEventType.kind().wireName();
            int eventTypeLength = eventTypeChars.length();
            gzipBuffer.writeVarInt(eventTypeLength, true);
            for (int i = 0; i < eventTypeLength; i++) {
                // Each character is written as its own var-int; for example, "task" writes length
                // 4 followed by four character codes.
                gzipBuffer.writeVarInt(eventTypeChars.charAt(i), true);
            }
            gzipBuffer.writeShortValue(event.versionedEventType.minorVersion());
            gzipBuffer.writeShortValue(event.versionedEventType.revision());

            gzipBuffer.writeVarLong(event.timestamp, true);
            // The boolean records whether an actual timestamp is present; when it is, the value is
            // written in full, not relative to the timestamp.
            if (event.actualTimestamp == null) {
                gzipBuffer.writeBoolean(false);
            } else {
                gzipBuffer.writeBoolean(true);
                gzipBuffer.writeVarLong(event.actualTimestamp, true);
            }
            gzipBuffer.writeVarInt(event.ordinal, true);

            writePayload(event.data);

            // payload is length-prefixed
            gzipBuffer.writeVarInt(eventBuffer.size(), true);
            // After the length prefix, the buffered JSON bytes are copied into the compressed
            // output.
            eventBuffer.writeTo(gzipBuffer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void writePayload(EventData data) {
        try {
            // The reset clears the previous event's bytes; the flush then pushes the generator's
            // buffered output into eventBuffer before its size is read.
            eventBuffer.reset();
            payloadSerializer.write(data, jsonGenerator);
            jsonGenerator.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void flush() {
        gzipBuffer.flush();
    }

    @Override
    public void close() {
        gzipBuffer.close();
    }
}
