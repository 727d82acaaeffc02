/*
 * Writes a version 1.1 script-application-started event using the same layout as version 1.0, plus
 * a seventh header bit for the parent. The parent is written last through IdentityWriter. Strings
 * and the file reference share the map that write() creates for each event. Each field appears
 * only when its header bit is set, in bit order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ScriptApplicationStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class ScriptApplicationStarted1_1Serializer
    extends EventSerializer<ScriptApplicationStarted_1_1> {

    @Override
    public void write(ScriptApplicationStarted_1_1 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(ScriptApplicationStarted_1_1 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
            SerializationSupport.isPresent(event.id),
            SerializationSupport.isNotNull(event.targetType),
            SerializationSupport.isNotNull(event.targetPath),
            SerializationSupport.isNotNull(event.buildPath),
            SerializationSupport.isNotNull(event.file),
            SerializationSupport.isNotNull(event.uri),
            SerializationSupport.isNotNull(event.parent));
        // Bit 0 id, 1 targetType, 2 targetPath, 3 buildPath, 4 file, 5 uri, 6 parent. With
        // everything present, all seven bits are set and all seven fields follow.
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
            FileRefWriter.write(event.file, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 5)) {
            SerializationSupport.writeString(event.uri, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 6)) {
            // The parent is written after the uri and is not given the interned map, unlike the
            // string and file writes above.
            IdentityWriter.write(event.parent, stream);
        }

    }

}
