/*
 * Writes a goal-inputs property-names event: a one-byte header from checks on id and three string
 * lists, then the id and each list whose bit is clear. The three lists share one layout, a count
 * followed by each string. Every string goes through writeString with the same visitedStrings map,
 * so that map is shared across the lists of one event, while write creates a new map for each
 * event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsPropertyNames_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalInputsPropertyNamesSerializer extends AbstractEventSerializer<MvnGoalInputsPropertyNames_1_0> {

    @Override
    public void write(MvnGoalInputsPropertyNames_1_0 event, ScanOutput out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnGoalInputsPropertyNames_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // valueInputs and fileInputs are checked with isPresent but outputs with isNonEmpty, so
        // the three lists set their header bits through different tests.
        short flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isPresent(event.valueInputs), ValueWriter.isPresent(event.fileInputs), ValueWriter.isNonEmpty(event.outputs)), out);

        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            writeValueInputs(event.valueInputs, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 2)) {
            writeFileInputs(event.fileInputs, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 3)) {
            writeOutputs(event.outputs, out, visitedStrings);
        }
    }

    /**
     * Writes the count and then each string in list order, so ["a", "b"] gives 2, then "a", then
     * "b"; the count must match the number of strings that follow it.
     */
    private static void writeValueInputs(List<? extends String> valueInputs, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(valueInputs.size(), out);
        for (String item : valueInputs) {
            ValueWriter.writeString(item, out, visitedStrings);
        }
    }

    private static void writeFileInputs(List<? extends String> fileInputs, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(fileInputs.size(), out);
        for (String item : fileInputs) {
            ValueWriter.writeString(item, out, visitedStrings);
        }
    }

    /**
     * Same layout as the two input lists: the count, then each string written with the shared map.
     */
    private static void writeOutputs(List<? extends String> outputs, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(outputs.size(), out);
        for (String item : outputs) {
            ValueWriter.writeString(item, out, visitedStrings);
        }
    }
}
