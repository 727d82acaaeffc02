/*
 * Writes a version 1.0 script-application-started event as a six-bit presence header, followed by
 * each present field in bit order. The id is a long, the file goes through FileRefWriter, and the
 * four other fields are strings. All string-bearing writes share the one map that write() creates
 * per event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ScriptApplicationStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class ScriptApplicationStarted1_0Serializer
    extends EventSerializer<ScriptApplicationStarted_1_0> {

    @Override
    public void write(ScriptApplicationStarted_1_0 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(ScriptApplicationStarted_1_0 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
            SerializationSupport.isPresent(event.id),
            SerializationSupport.isNotNull(event.targetType),
            SerializationSupport.isNotNull(event.targetPath),
            SerializationSupport.isNotNull(event.buildPath),
            SerializationSupport.isNotNull(event.file),
            SerializationSupport.isNotNull(event.uri));
        // Bit 0 id, 1 targetType, 2 targetPath, 3 buildPath, 4 file, 5 uri. Example: id and uri
        // present set bits 0 and 5, so the stream holds the header, the long, then the uri string.
        final short bitFields = SerializationSupport.writeFlags(p, stream);

        // write out attributes
        if (BitFlags.isSet(bitFields, 0)) {
            SerializationSupport.writeLong(event.id, stream);
        }
        if (BitFlags.isSet(bitFields, 1)) {
            SerializationSupport.writeString(event.targetType, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 2)) {
            SerializationSupport.writeString(event.targetPath, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 3)) {
            SerializationSupport.writeString(event.buildPath, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 4)) {
            // FileRefWriter receives the same interned map as the string fields around it, so its
            // strings are recorded in the same per-event map.
            FileRefWriter.write(event.file, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 5)) {
            SerializationSupport.writeString(event.uri, stream, interned);
        }

    }

}
