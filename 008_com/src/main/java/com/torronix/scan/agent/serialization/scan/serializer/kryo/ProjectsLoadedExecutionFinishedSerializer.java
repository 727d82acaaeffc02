/*
 * Reads and writes a ProjectsLoadedExecutionFinished_1_0 event as a bare long id, with no header
 * byte or string data. The untyped serialize and deserialize cast and forward to writeEvent and
 * readEvent. These create a per-event string table and hand off to the static writeFields and
 * readFields, which other serializers can call directly.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectsLoadedExecutionFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectsLoadedExecutionFinishedSerializer extends BaseKryoSerializer {

    public ProjectsLoadedExecutionFinished_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ProjectsLoadedExecutionFinished_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    public static void writeFields(ProjectsLoadedExecutionFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The id is always written, even when it is zero, because this layout has no presence
        // flags.
        ValueWriter.writeLong(event.id, out);
    }

    public static ProjectsLoadedExecutionFinished_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        // Mirrors writeFields byte for byte, so the stream must be positioned exactly at this
        // event's id.
        long id = ValueReader.readLong(in);
        return new ProjectsLoadedExecutionFinished_1_0(id);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // Any object that is not a ProjectsLoadedExecutionFinished_1_0 makes this cast throw a
        // ClassCastException.
        writeEvent((ProjectsLoadedExecutionFinished_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
