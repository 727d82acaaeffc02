/*
 * Writes a script-compilation-started event as a four-bit presence header and then each present
 * field in bit order. The two ids are longs, and language and stage are strings sharing the
 * per-event map from write().
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ScriptCompilationStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class ScriptCompilationStartedSerializer
    extends EventSerializer<ScriptCompilationStarted_1_0> {

    @Override
    public void write(ScriptCompilationStarted_1_0 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(ScriptCompilationStarted_1_0 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
            SerializationSupport.isPresent(event.id),
            SerializationSupport.isPresent(event.applicationId),
            SerializationSupport.isPresent(event.language),
            SerializationSupport.isPresent(event.stage));
        // Bit 0 id, 1 applicationId, 2 language, 3 stage. Example: id and stage present set bits 0
        // and 3, giving the header, one long, then the stage string.
        final short bitFields = SerializationSupport.writeFlags(p, stream);

        // write out attributes
        if (BitFlags.isSet(bitFields, 0)) {
            SerializationSupport.writeLong(event.id, stream);
        }
        if (BitFlags.isSet(bitFields, 1)) {
            SerializationSupport.writeLong(event.applicationId, stream);
        }
        if (BitFlags.isSet(bitFields, 2)) {
            SerializationSupport.writeString(event.language, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 3)) {
            SerializationSupport.writeString(event.stage, stream, interned);
        }

    }

}
