/*
 * Encodes and decodes a buildSrc build-finished event as a bare fixed-length long id with no
 * header byte. The typed methods and overrides forward to the static routines as elsewhere.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildSrcBuildFinishedSerializer extends BaseKryoSerializer {

    public BuildSrcBuildFinished_1_0 readTyped(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeTyped(BuildSrcBuildFinished_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(BuildSrcBuildFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // With no header, every call writes the id in full, even when it is 0, and readFields
        // reads it unconditionally.
        ValueWriter.writeLong(event.id, out);
    }

    public static BuildSrcBuildFinished_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        long id = ValueReader.readLong(in);
        return new BuildSrcBuildFinished_1_0(id);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeTyped((BuildSrcBuildFinished_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTyped(in);
    }

}
