/*
 * Writes a toolchain-usage event, which links a task id to a toolchain id and adds a tool name, as
 * a byte of presence flags followed by the present values in bit order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.java.JavaToolchainUsage_1_0;

import java.util.HashMap;
import java.util.Map;

public class JavaToolchainUsageSerializer extends EventSerializer<JavaToolchainUsage_1_0> {

    @Override
    public void write(final JavaToolchainUsage_1_0 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final JavaToolchainUsage_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        // Three flags fit in a byte; bits 0 to 2 follow the argument order of combine, and the
        // checks below test them in that same order.
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.taskId),
                        KryoWriter.presenceFlag(event.toolchainId),
                        KryoWriter.presenceFlag(event.toolName)
                ),
        output
        );
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeLong(event.taskId, output);
        }
        if (FieldFlags.isSet(fields, 1)) {
            KryoWriter.writeLong(event.toolchainId, output);
        }
        if (FieldFlags.isSet(fields, 2)) {
            KryoWriter.writeString(event.toolName, output, stringCache);
        }
    }

}
