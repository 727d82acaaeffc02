/*
 * Serializer for ProjectEvaluationFinished_1_2, which keeps the 1_1 header layout but replaces the
 * inline exception tree with a numeric failure id. Header bit 0 gates the build path, bit 1 the
 * project path and bit 2 the id. serialize and deserialize reach the static writeEvent and
 * readEvent through writeValue and readValue, which give each event its own string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectEvaluationFinished12Codec extends BaseKryoSerializer {

    public ProjectEvaluationFinished_1_2 readValue(ScanInput kin) {
        return readEvent(kin, new ArrayList<>());
    }

    public void writeValue(ProjectEvaluationFinished_1_2 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<>());
    }
    public static void writeEvent(ProjectEvaluationFinished_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        short header = (short) ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.buildPath),
                ValueWriter.isNonEmpty(event.projectPath),
                ValueWriter.isPresent(event.failureId)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.projectPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            // The id is written without the string table, so it adds no table entries and can be
            // decoded from the header and stream alone.
            ValueWriter.writeLong(event.failureId, out);
        }
    }

    public static ProjectEvaluationFinished_1_2 readEvent(ScanInput in, List<String> visitedStrings) {
        short header = ValueReader.readByte(in);
        String buildPath = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String projectPath = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        // The result is boxed so an absent id is null. The reader never supplies a default id.
        Long failureId = HeaderBits.isBitClear(header, 2) ? ValueReader.readLong(in) : null;
        return new ProjectEvaluationFinished_1_2(buildPath, projectPath, failureId);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // A value of any other type fails this cast with ClassCastException.
        writeValue((ProjectEvaluationFinished_1_2) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readValue(kin);
    }
}
