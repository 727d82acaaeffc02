/*
 * Writes a JavaToolchainUsage_1_0 as one header byte followed only by the fields whose header bit
 * is clear, and reads it back in the same order. Bit 0 covers taskId, bit 1 toolchainId and bit 2
 * toolName; a field whose bit is set is skipped on write and reads back as 0 or null.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.java.JavaToolchainUsage_1_0;

import java.util.ArrayList;
import java.util.HashMap;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueReader.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

/**
 * taskId, toolchainId and toolName as bits 0-2 (014's JavaToolchainUsageSerializer's bit order).
 */
public class JavaToolchainUsage_1_0Serializer extends BaseKryoSerializer {

    @Override
    public void serialize(Object value, ScanOutput out) {
        JavaToolchainUsage_1_0 event = (JavaToolchainUsage_1_0) value;
        // Serialize and deserialize test the same three bits in the same order, so changing only
        // one side shifts every field that follows.
        byte header = writeByte(packFlags(isNonZero(event.taskId), isNonZero(event.toolchainId), isPresent(event.toolName)), out);
        if (isBitClear(header, 0)) {
            writeLong(event.taskId, out);
        }
        if (isBitClear(header, 1)) {
            writeLong(event.toolchainId, out);
        }
        if (isBitClear(header, 2)) {
            // Each string gets a fresh visited-string map, mirrored by the fresh list in
            // deserialize, so the two sides start from the same empty state.
            writeString(event.toolName, out, new HashMap<>());
        }
    }

    @Override
    public Object deserialize(ScanInput in) {
        byte header = readByte(in);
        long taskId = isBitClear(header, 0) ? readLong(in) : 0L;
        long toolchainId = isBitClear(header, 1) ? readLong(in) : 0L;
        String toolName = isBitClear(header, 2) ? readString(in, new ArrayList<>()) : null;
        return new JavaToolchainUsage_1_0(taskId, toolchainId, toolName);
    }
}
