/*
 * Serializer for ProjectEvaluationFinished_1_1, which puts a build path ahead of the project path:
 * header bit 0 is the build path, bit 1 the project path and bit 2 the failure tree. The untyped
 * serialize and deserialize calls route through writeValue and readValue, which create a fresh
 * string table per event, down to the static writeEvent and readEvent that hold the byte layout.
 * Because the bit indexes shift relative to 1_0, bytes from one version cannot be decoded with the
 * other's readEvent.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_1;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectEvaluationFinished11Codec extends BaseKryoSerializer {

    public ProjectEvaluationFinished_1_1 readValue(ScanInput kin) {
        return readEvent(kin, new ArrayList<>());
    }

    public void writeValue(ProjectEvaluationFinished_1_1 value, ScanOutput kout) {
        // Both sides start each event from an empty table, which keeps the writer's map and the
        // reader's list growing in step.
        writeEvent(value, kout, new HashMap<>());
    }
    public static void writeEvent(ProjectEvaluationFinished_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        short header = (short) ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.buildPath),
                ValueWriter.isNonEmpty(event.projectPath),
                ValueWriter.isPresent(event.failure)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.projectPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            // The tree uses the shared table after both paths, so readEvent must decode it last.
            ExceptionTreeSerializer.writeExceptionTree(event.failure, out, visitedStrings);
        }
    }

    public static ProjectEvaluationFinished_1_1 readEvent(ScanInput in, List<String> visitedStrings) {
        short header = ValueReader.readByte(in);
        String buildPath = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String projectPath = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        // A missing failure is null, whereas missing paths become "".
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(header, 2) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;
        return new ProjectEvaluationFinished_1_1(buildPath, projectPath, failure);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // A value of any other type throws ClassCastException here before anything is written.
        writeValue((ProjectEvaluationFinished_1_1) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readValue(kin);
    }
}
