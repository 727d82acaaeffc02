/*
 * Encodes and decodes an event that lists a task's property names: a header byte of four skip
 * flags, then id and three string lists for value inputs, file inputs and outputs. Each list is
 * written as a count followed by its strings through the shared visitedStrings map. readFields
 * rebuilds each list with readList in the same order. The instance methods wrap the static pair
 * with a fresh string map or list per call.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsPropertyNames_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsPropertyNamesSerializer extends BaseKryoSerializer {


    public TaskInputsPropertyNames_1_0 read(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        write((TaskInputsPropertyNames_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return read(kin);
    }

    public void write(TaskInputsPropertyNames_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    public static void writeFields(TaskInputsPropertyNames_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // valueInputs and fileInputs are tested with isPresent but outputs with isNonEmpty. An
        // empty valueInputs list is therefore still written as a count of 0 and reads back as an
        // empty list, while a null one is skipped and reads back as null.
        byte header = ValueWriter.writeByte(
                HeaderBits.packFlags(
                        ValueWriter.isNonZero(event.id),
                        ValueWriter.isPresent(event.valueInputs),
                        ValueWriter.isPresent(event.fileInputs),
                        ValueWriter.isNonEmpty(event.outputs)
                ),
                out
        );

        //skipping field id if it's default value
        if (HeaderBits.isBitClear((short) header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        // skipping field valueInputs if it's default value
        // List<? extends String>
        if (HeaderBits.isBitClear((short) header, 1)) {
            writeValueInputs(event.valueInputs, out, visitedStrings);
        }
        // skipping field fileInputs if it's default value
        // List<? extends String>
        if (HeaderBits.isBitClear((short) header, 2)) {
            writeFileInputs(event.fileInputs, out, visitedStrings);
        }
        // skipping field outputs if it's default value
        // List<? extends String>
        if (HeaderBits.isBitClear((short) header, 3)) {
            writeOutputs(event.outputs, out, visitedStrings);
        }
    }

    /**
     * The three list writers are identical: each writes the size and then every string, so a list
     * of two strings becomes a count of 2 and two string writes.
     */
    private static void writeValueInputs(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String value : values) {
            ValueWriter.writeString(value, out, visitedStrings);
        }
    }

    private static void writeFileInputs(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String value : values) {
            ValueWriter.writeString(value, out, visitedStrings);
        }
    }

    private static void writeOutputs(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String value : values) {
            ValueWriter.writeString(value, out, visitedStrings);
        }
    }

    /**
     * Skipped fields read back as 0 for id, null for valueInputs and fileInputs, and an immutable
     * empty list for outputs, mirroring the predicate chosen for each bit on the write side.
     */
    public static TaskInputsPropertyNames_1_0 readFields(ScanInput in, List<String> visitedStrings) {

        // The header must be read before any field because it decides which of the four fields are
        // present in the stream.
        byte header = ValueReader.readByte(in);

        // skipping field id if it's default value
        long id = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readLong(in) : 0L;

        // skipping field valueInputs if it's default value
        // List<? extends String>
        List<String> valueInputs = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in) : null;

        // skipping field fileInputs if it's default value
        // List<? extends String>
        List<String> fileInputs = HeaderBits.isBitClear((short) header, 2) ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in) : null;

        // skipping field outputs if it's default value
        // List<? extends String>
        List<String> outputs = HeaderBits.isBitClear((short) header, 3) ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in) : Collections.<String>emptyList();
        return new TaskInputsPropertyNames_1_0(id, valueInputs, fileInputs, outputs);
    }

}
