/*
 * Writes a TestTaskConfiguration_1_0 as one header byte and then only the fields whose bit is
 * clear: task as a long (bit 0), and maxParallelForks and forkEvery as positive-optimized varints
 * (bits 1 and 2). Reading tests the same bits in the same order and yields 0 for any field whose
 * bit is set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.test.TestTaskConfiguration_1_0;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueReader.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

/**
 * task, maxParallelForks and forkEvery as bits 0-2 (014's TestTaskConfiguration10Serializer's bit order).
 */
public class TestTaskConfiguration_1_0Serializer extends BaseKryoSerializer {

    @Override
    public void serialize(Object value, ScanOutput out) {
        TestTaskConfiguration_1_0 event = (TestTaskConfiguration_1_0) value;
        // Each flag reports whether its field is nonzero; the resulting header alone decides which
        // values follow.
        byte header = writeByte(packFlags(isNonZero(event.task), isNonZero(event.maxParallelForks), isNonZero(event.forkEvery)), out);
        if (isBitClear(header, 0)) {
            writeLong(event.task, out);
        }
        if (isBitClear(header, 1)) {
            writeVarIntPositive(event.maxParallelForks, out);
        }
        if (isBitClear(header, 2)) {
            writeVarIntPositive(event.forkEvery, out);
        }
    }

    @Override
    public Object deserialize(ScanInput in) {
        byte header = readByte(in);
        long task = isBitClear(header, 0) ? readLong(in) : 0L;
        // The read must use readVarIntPositive to match writeVarIntPositive; any other read would
        // misalign the following field.
        int maxParallelForks = isBitClear(header, 1) ? readVarIntPositive(in) : 0;
        int forkEvery = isBitClear(header, 2) ? readVarIntPositive(in) : 0;
        return new TestTaskConfiguration_1_0(task, maxParallelForks, forkEvery);
    }
}
