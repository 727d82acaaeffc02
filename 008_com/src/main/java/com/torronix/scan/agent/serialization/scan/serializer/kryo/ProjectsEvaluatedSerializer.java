/*
 * Serializes the field-less ProjectsEvaluated_1_0 event, so writing emits no bytes and reading
 * consumes none. serialize and deserialize cast and delegate to writeEvent and readEvent, which
 * call the static writeFields and readFields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluated_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectsEvaluatedSerializer extends BaseKryoSerializer {

    public ProjectsEvaluated_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ProjectsEvaluated_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    /**
     * Writes nothing, so the string table that writeEvent creates is never touched.
     */
    public static void writeFields(ProjectsEvaluated_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    }

    public static ProjectsEvaluated_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        // Builds a new instance on each call without reading input, so the stream position does
        // not move.
        return new ProjectsEvaluated_1_0();
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((ProjectsEvaluated_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
