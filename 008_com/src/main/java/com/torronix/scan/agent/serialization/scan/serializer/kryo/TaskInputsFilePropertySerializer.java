/*
 * Encodes and decodes a task file-property event: a header byte with four skip flags, then id,
 * normalization, hash and the roots list as longs. writeFields emits each field only when its bit
 * is clear. readFields tests bits 0 to 3 in the same order and substitutes a default for every
 * skipped field. The instance methods wrap the static pair with a fresh string map or list per
 * call.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsFileProperty_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsFilePropertySerializer extends BaseKryoSerializer {

    public TaskInputsFileProperty_1_0 read(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        write((TaskInputsFileProperty_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return read(kin);
    }

    public void write(TaskInputsFileProperty_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    public static void writeFields(TaskInputsFileProperty_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(
                HeaderBits.packFlags(
                        ValueWriter.isNonZero(event.id),
                        ValueWriter.isNonEmpty(event.normalization),
                        ValueWriter.isPresent(event.hash),
                        ValueWriter.isNonEmpty(event.roots)
                ),
                out
        );

        //skipping field id if it's default value
        if (HeaderBits.isBitClear((short) header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        // skipping field normalization if it's default value
        if (HeaderBits.isBitClear((short) header, 1)) {
            ValueWriter.writeString(event.normalization, out, visitedStrings);
        }
        //skipping field hash if it's default value
        if (HeaderBits.isBitClear((short) header, 2)) {
            // hash is tested with isPresent rather than isNonEmpty, so a zero-length array that
            // isPresent accepts is still written.
            ValueWriter.writeBytes(event.hash, out);
        }
        // skipping field roots if it's default value
        // List<? extends Long>
        if (HeaderBits.isBitClear((short) header, 3)) {
            // Roots are written as a count followed by each long, so roots [7, 9] become a count
            // of 2, then 7, then 9; an empty list is skipped because bit 3 comes from isNonEmpty.
            writeRoots(event.roots, out);
        }
    }

    private static void writeRoots(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }

    /**
     * Skipped fields read back as 0 for id, the empty string for normalization, an empty array for
     * hash and an immutable empty list for roots, so callers must not add to roots when it was
     * skipped.
     */
    public static TaskInputsFileProperty_1_0 readFields(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        // skipping field id if it's default value
        long id = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readLong(in) : 0L;
        // skipping field normalization if it's default value
        String normalization = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        // skipping field hash if it's default value
        byte[] hash = HeaderBits.isBitClear((short) header, 2) ? ValueReader.readBytes(in) : new byte[0];
        // skipping field roots if it's default value
        // List<? extends Long>
        List<Long> roots = HeaderBits.isBitClear((short) header, 3) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : Collections.<Long>emptyList();
        return new TaskInputsFileProperty_1_0(id, normalization, hash, roots);
    }

}
