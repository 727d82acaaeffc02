/*
 * Writes version 1.1 of the load-build-started event: a byte of three flags followed by the id,
 * the build path and the includedBy string, each only when its bit is set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.LoadBuildStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class LoadBuildStarted1_1Serializer extends EventSerializer<LoadBuildStarted_1_1> {

    @Override
    public void write(final LoadBuildStarted_1_1 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final LoadBuildStarted_1_1 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        // Bit 2 comes from nullablePresenceFlag rather than presenceFlag, and writeString for
        // includedBy runs only when that bit is set.
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.id),
                        KryoWriter.presenceFlag(event.buildPath),
                        KryoWriter.nullablePresenceFlag(event.includedBy)
                ),
        output
        );
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeLong(event.id, output);
        }
        if (FieldFlags.isSet(fields, 1)) {
            KryoWriter.writeString(event.buildPath, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 2)) {
            KryoWriter.writeString(event.includedBy, output, stringCache);
        }
    }

}
