/*
 * Encodes and decodes a buildSrc build-started event. A one-byte header marks whether the long id
 * and the buildPath string follow, and the path goes through the string table. The typed methods
 * and overrides forward to the static routines.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildSrcBuildStartedSerializer extends BaseKryoSerializer {

    public BuildSrcBuildStarted_1_0 readTyped(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeTyped(BuildSrcBuildStarted_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(BuildSrcBuildStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // id is tested with isNonZero but buildPath with isPresent, so a missing id reads back as
        // 0 while a missing path reads back as null.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isPresent(event.buildPath)), out);
        if(HeaderBits.isBitClear(header, 0)) { ValueWriter.writeLong(event.id, out); }
        if(HeaderBits.isBitClear(header, 1)) { ValueWriter.writeString(event.buildPath, out, visitedStrings); }
    }

    public static BuildSrcBuildStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;
        // The path is read through visitedStrings in the same position it was written, right after
        // the optional id.
        String buildPath = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : null;
        return new BuildSrcBuildStarted_1_0(id, buildPath);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeTyped((BuildSrcBuildStarted_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTyped(in);
    }

}
