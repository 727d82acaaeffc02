/*
 * Handles the ProjectsLoaded_1_0 event, which has no fields, so it writes zero bytes and reads
 * zero bytes. serialize and deserialize cast and delegate through writeEvent and readEvent to the
 * static writeFields and readFields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectsLoaded_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectsLoadedSerializer extends BaseKryoSerializer {

    public ProjectsLoaded_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ProjectsLoaded_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    /**
     * Has no body, so the output is unchanged and the string table goes unused.
     */
    public static void writeFields(ProjectsLoaded_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    }

    public static ProjectsLoaded_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        // Creates a fresh event without consuming any input, which leaves the stream where it was.
        return new ProjectsLoaded_1_0();
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((ProjectsLoaded_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
