/*
 * Converts a ProjectsEvaluatedExecutionFinished_1_0 event to and from the scan stream as one long
 * id, with no header byte because its only field is always written. serialize and deserialize are
 * the untyped entry points and cast before delegating to writeEvent and readEvent. Those start a
 * fresh string table for each event and call the static writeFields and readFields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluatedExecutionFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectsEvaluatedExecutionFinishedSerializer extends BaseKryoSerializer {

    public ProjectsEvaluatedExecutionFinished_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ProjectsEvaluatedExecutionFinished_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    /**
     * The string table is accepted but never read, since this event carries no string; the
     * signature matches the other writeFields methods in this package.
     */
    public static void writeFields(ProjectsEvaluatedExecutionFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeLong(event.id, out);
    }

    public static ProjectsEvaluatedExecutionFinished_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        // The id is read unconditionally because writeFields writes no header byte; reading a
        // header first here would shift every later byte.
        long id = ValueReader.readLong(in);
        return new ProjectsEvaluatedExecutionFinished_1_0(id);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // Passing any other event type fails with a ClassCastException at this cast.
        writeEvent((ProjectsEvaluatedExecutionFinished_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
