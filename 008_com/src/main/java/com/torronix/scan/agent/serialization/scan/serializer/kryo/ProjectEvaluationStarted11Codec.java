/*
 * Serializer for ProjectEvaluationStarted_1_1: a header byte, then the build path and the project
 * path, each written only when its bit passes. Unlike 1_0, which writes the project path with no
 * header, this layout always begins with the header byte, so bytes from the two versions are not
 * interchangeable. serialize and deserialize reach the static writeEvent and readEvent through
 * writeValue and readValue, which each create a fresh string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationStarted_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectEvaluationStarted11Codec extends BaseKryoSerializer {

    public ProjectEvaluationStarted_1_1 readValue(ScanInput kin) {
        return readEvent(kin, new ArrayList<>());
    }

    public void writeValue(ProjectEvaluationStarted_1_1 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<>());
    }
    public static void writeEvent(ProjectEvaluationStarted_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        short header = (short) ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.buildPath),
                ValueWriter.isNonEmpty(event.projectPath)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            // The project path follows the build path, so when both are written the build path's
            // string goes through the table first.
            ValueWriter.writeString(event.projectPath, out, visitedStrings);
        }
    }

    public static ProjectEvaluationStarted_1_1 readEvent(ScanInput in, List<String> visitedStrings) {
        short header = ValueReader.readByte(in);
        String buildPath = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        // Either path falls back to "" when its bit fails, never to null.
        String projectPath = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        return new ProjectEvaluationStarted_1_1(buildPath, projectPath);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeValue((ProjectEvaluationStarted_1_1) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readValue(kin);
    }
}
