/*
 * Serializer for ProjectEvaluationFinished_1_0 events: a header byte, an optional project path and
 * an optional exception tree. serialize and deserialize are the untyped entry points. They go
 * through writeValue and readValue, which start a fresh string table per event, and reach the
 * static writeEvent and readEvent that do the byte work. Those static methods can also be reused
 * by callers that already hold a table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectEvaluationFinished10Codec extends BaseKryoSerializer {

    public ProjectEvaluationFinished_1_0 readValue(ScanInput kin) {
        // A new list per call means this event's strings cannot refer to table entries from any
        // earlier event, so each event decodes on its own.
        return readEvent(kin, new ArrayList<>());
    }

    public void writeValue(ProjectEvaluationFinished_1_0 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<>());
    }
    public static void writeEvent(ProjectEvaluationFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        short header = (short) ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.projectPath),
                ValueWriter.isPresent(event.failure)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.projectPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            // The exception tree receives the same table, so its strings follow projectPath's in
            // the table and must be read back in this order.
            ExceptionTreeSerializer.writeExceptionTree(event.failure, out, visitedStrings);
        }
    }

    public static ProjectEvaluationFinished_1_0 readEvent(ScanInput in, List<String> visitedStrings) {
        short header = ValueReader.readByte(in);
        String projectPath = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        // A missing failure decodes as null, while a missing path decodes as "".
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(header, 1) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;
        return new ProjectEvaluationFinished_1_0(projectPath, failure);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // A value of any other type fails this cast with a ClassCastException before any byte is
        // written.
        writeValue((ProjectEvaluationFinished_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readValue(kin);
    }
}
