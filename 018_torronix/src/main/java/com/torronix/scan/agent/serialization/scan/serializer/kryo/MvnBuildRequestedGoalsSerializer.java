/*
 * Writes a requested-goals event as a positive var-int count followed by each goal string in list
 * order. The instance write starts a new visitedStrings map per call, while the static writeGoals
 * passes the caller's map to ValueWriter.writeString for every goal.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnBuildRequestedGoals_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvnBuildRequestedGoalsSerializer extends AbstractEventSerializer<MvnBuildRequestedGoals_1_0> {

    @Override
    public void write(MvnBuildRequestedGoals_1_0 value, ScanOutput kout) {
        writeGoals(value, kout, new HashMap<>());
    }

    public static void writeGoals(MvnBuildRequestedGoals_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        writeGoalValues(event.goals, out, visitedStrings);
    }

    private static void writeGoalValues(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The count goes first so a reader knows how many strings follow; an empty list writes
        // only a zero count.
        ValueWriter.writeVarIntPositive(values.size(), out);

        for (String value: values) {
            ValueWriter.writeString(value, out, visitedStrings);
        }
    }
}
