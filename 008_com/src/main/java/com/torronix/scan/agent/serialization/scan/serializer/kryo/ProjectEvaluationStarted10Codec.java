/*
 * Serializer for ProjectEvaluationStarted_1_0, whose bytes consist only of the project path
 * string, with no header byte. serialize and deserialize go through writeValue and readValue,
 * which supply a fresh string table, to the static writeEvent and readEvent.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectEvaluationStarted10Codec extends BaseKryoSerializer {

    public ProjectEvaluationStarted_1_0 readValue(ScanInput kin) {
        return readEvent(kin, new ArrayList<>());
    }

    public void writeValue(ProjectEvaluationStarted_1_0 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<>());
    }
    public static void writeEvent(ProjectEvaluationStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // The path is written with no bit test, so readEvent reads it unconditionally. Adding a
        // header here would break reading of bytes in this layout.
        ValueWriter.writeString(event.projectPath, out, visitedStrings);
    }

    public static ProjectEvaluationStarted_1_0 readEvent(ScanInput in, List<String> visitedStrings) {
        String projectPath = ValueReader.readString(in, visitedStrings);
        return new ProjectEvaluationStarted_1_0(projectPath);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // A value of any other type throws ClassCastException from this cast.
        writeValue((ProjectEvaluationStarted_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readValue(kin);
    }
}
