/*
 * Writes a load-projects-started event as a byte of two presence flags, bit 0 for the id and bit 1
 * for the build path, then each present value in bit order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.LoadProjectsStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class LoadProjectsStartedSerializer extends EventSerializer<LoadProjectsStarted_1_0> {

    @Override
    public void write(final LoadProjectsStarted_1_0 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final LoadProjectsStarted_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.id),
                        KryoWriter.presenceFlag(event.buildPath)
                ),
        output
        );
        // When a bit is clear nothing is written for that field. An event with only a build path
        // is therefore a flags byte with bit 1 set, followed by the string write.
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeLong(event.id, output);
        }
        if (FieldFlags.isSet(fields, 1)) {
            KryoWriter.writeString(event.buildPath, output, stringCache);
        }
    }

}
