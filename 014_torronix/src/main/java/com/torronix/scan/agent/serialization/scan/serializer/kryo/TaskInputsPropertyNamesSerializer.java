/*
 * Encodes the property names of a task's inputs and outputs. It writes a flags byte for id,
 * valueInputs, fileInputs and outputs, then each present group as a counted list of strings. The
 * three list helpers have identical bodies and all write through writeString with the same
 * knownStrings map, so a name that appears in more than one group passes through one map. Groups
 * are written in bit order: value inputs, file inputs, outputs.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskInputsPropertyNames_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsPropertyNamesSerializer
    extends EventSerializer<TaskInputsPropertyNames_1_0> {

    @Override
    public void write(TaskInputsPropertyNames_1_0 value, ScanOutputStream kout) {
        writePropertyNames(value, kout, new HashMap<>());
    }

    public static void writePropertyNames(TaskInputsPropertyNames_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        // valueInputs and fileInputs are tested with isNotNull, while id and outputs use hasValue,
        // so the first two groups get their bit whenever the list reference is not null.
        byte flags = KryoWriter.write(BitFlags.pack(KryoWriter.hasValue(event.id), KryoWriter.isNotNull(event.valueInputs),
            KryoWriter.isNotNull(event.fileInputs), KryoWriter.hasValue(event.outputs)), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeValueInputs(event.valueInputs, out, knownStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            writeFileInputs(event.fileInputs, out, knownStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            writeOutputs(event.outputs, out, knownStrings);
        }
    }

    /**
     * Writes the count, then each value-input name in list order; for an empty list only the count
     * 0 is written.
     */
    private static void writeValueInputs(List<? extends String> valueInputs, ScanOutputStream out, Map<String, Integer> knownStrings) {
        KryoWriter.write(valueInputs.size(), out);
        for (String valueInput : valueInputs) {
            KryoWriter.writeString(valueInput, out, knownStrings);
        }
    }

    /**
     * Same layout as writeValueInputs, used here for file-input names.
     */
    private static void writeFileInputs(List<? extends String> fileInputs, ScanOutputStream out, Map<String, Integer> knownStrings) {
        KryoWriter.write(fileInputs.size(), out);
        for (String fileInput : fileInputs) {
            KryoWriter.writeString(fileInput, out, knownStrings);
        }
    }

    /**
     * Same layout again for output names; this group sits at bit 3, the last of the four.
     */
    private static void writeOutputs(List<? extends String> outputs, ScanOutputStream out, Map<String, Integer> knownStrings) {
        KryoWriter.write(outputs.size(), out);
        for (String output : outputs) {
            KryoWriter.writeString(output, out, knownStrings);
        }
    }
}
